// Stand-in for the emulator's texts and configuration: a key keeps the first value it is registered with.
package com.eu.habbo.core;

import gnu.trove.map.hash.THashMap;

public class Settings {
    private final THashMap<String, String> values = new THashMap<>();

    public void register(String key, String value) {
        this.values.putIfAbsent(key, value);
    }

    public String getValue(String key) {
        return this.values.get(key);
    }
}
