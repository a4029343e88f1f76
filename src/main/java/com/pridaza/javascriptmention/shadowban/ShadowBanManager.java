package com.pridaza.javascriptmention.shadowban;

import gnu.trove.map.hash.THashMap;

// The shadow bans since the plugin loaded: the id of the banned user by login IP.
public class ShadowBanManager {
    private final THashMap<String, Integer> bans = new THashMap<>();

    public void addBan(String ip, int userId) {
        this.bans.put(ip, userId);
    }

    public boolean isBanned(String ip) {
        return this.bans.containsKey(ip);
    }
}
