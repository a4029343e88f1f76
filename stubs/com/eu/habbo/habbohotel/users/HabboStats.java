// Stand-in for the emulator's user stats: only the cache that plugins keep their values in.
package com.eu.habbo.habbohotel.users;

import gnu.trove.map.hash.THashMap;

public class HabboStats {
    public final THashMap<String, Object> cache = new THashMap<>();
}
