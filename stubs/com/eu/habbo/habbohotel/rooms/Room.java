// Stand-in for the emulator's room.
package com.eu.habbo.habbohotel.rooms;

import com.eu.habbo.habbohotel.users.Habbo;

import java.util.ArrayList;
import java.util.List;

public class Room {
    private final int id;
    public final List<Habbo> habbos = new ArrayList<>();

    public Room(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public Habbo getHabbo(String username) {
        for (Habbo habbo : this.habbos) {
            if (habbo.getHabboInfo().getUsername().equalsIgnoreCase(username)) return habbo;
        }

        return null;
    }
}
