// Stand-in for the emulator's online user: a whisper to it prints a line.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.eu.habbo.habbohotel.rooms.RoomUnit;

public class Habbo {
    private final HabboInfo habboInfo;
    private final HabboStats habboStats = new HabboStats();
    private final RoomUnit roomUnit;
    private final GameClient client = new GameClient(this);

    public Habbo(HabboInfo habboInfo) {
        this.habboInfo = habboInfo;
        this.roomUnit = new RoomUnit(habboInfo.getCurrentRoom());
    }

    public HabboInfo getHabboInfo() {
        return this.habboInfo;
    }

    public HabboStats getHabboStats() {
        return this.habboStats;
    }

    public RoomUnit getRoomUnit() {
        return this.roomUnit;
    }

    public GameClient getClient() {
        return this.client;
    }

    /**
     * Only prints the line and ignores the bubble in this stub, unlike the emulator, which sends
     * the whisper to the user's client.
     */
    public void whisper(String message, RoomChatMessageBubbles bubble) {
        System.out.println(this.habboInfo.getUsername() + " whisper: " + message);
    }
}
