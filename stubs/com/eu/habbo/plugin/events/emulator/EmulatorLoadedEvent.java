// Stand-in for the emulator's event when it has loaded.
package com.eu.habbo.plugin.events.emulator;

public class EmulatorLoadedEvent {
}
