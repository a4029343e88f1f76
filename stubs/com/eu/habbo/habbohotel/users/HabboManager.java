// Stand-in for the emulator's online users, by lower-case name.
package com.eu.habbo.habbohotel.users;

import gnu.trove.map.hash.THashMap;

public class HabboManager {
    public final THashMap<String, Habbo> onlineHabbos = new THashMap<>();

    public Habbo getHabbo(String username) {
        return this.onlineHabbos.get(username.toLowerCase());
    }
}
