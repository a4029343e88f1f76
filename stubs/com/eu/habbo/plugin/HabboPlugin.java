// Stand-in for the emulator's plugin base.
package com.eu.habbo.plugin;

public abstract class HabboPlugin {
    public abstract void onEnable() throws Exception;

    public abstract void onDisable() throws Exception;
}
