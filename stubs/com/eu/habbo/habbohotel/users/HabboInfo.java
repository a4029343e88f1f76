// Stand-in for the emulator's user info.
package com.eu.habbo.habbohotel.users;

import com.eu.habbo.habbohotel.rooms.Room;

public class HabboInfo {
    private final int id;
    private final String username;
    private final String ipLogin;
    private final Room currentRoom;
    public boolean online = true;

    public HabboInfo(int id, String username, String ipLogin, Room currentRoom) {
        this.id = id;
        this.username = username;
        this.ipLogin = ipLogin;
        this.currentRoom = currentRoom;
    }

    public int getId() {
        return this.id;
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * Every user has this same look here, whereas the emulator returns each user's own figure.
     */
    public String getLook() {
        return "hd-180-1";
    }

    public String getIpLogin() {
        return this.ipLogin;
    }

    public boolean isOnline() {
        return this.online;
    }

    public Room getCurrentRoom() {
        return this.currentRoom;
    }
}
