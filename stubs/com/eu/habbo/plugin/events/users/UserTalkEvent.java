// Stand-in for the emulator's event when a user talks in a room.
package com.eu.habbo.plugin.events.users;

import com.eu.habbo.habbohotel.rooms.RoomChatMessage;
import com.eu.habbo.habbohotel.users.Habbo;

public class UserTalkEvent extends UserEvent {
    public final RoomChatMessage chatMessage;

    public UserTalkEvent(Habbo habbo, RoomChatMessage chatMessage) {
        super(habbo);
        this.chatMessage = chatMessage;
    }
}
