// Stand-in for the emulator's chat message.
package com.eu.habbo.habbohotel.rooms;

public class RoomChatMessage {
    private final String message;

    public RoomChatMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
