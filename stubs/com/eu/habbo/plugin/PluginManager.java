// Stand-in for the emulator's plugin manager: an event goes to each registered @EventHandler method that takes its class.
package com.eu.habbo.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PluginManager {
    private final List<EventListener> listeners = new ArrayList<>();

    public void registerEvents(HabboPlugin plugin, EventListener listener) {
        this.listeners.add(listener);
    }

    public void fireEvent(Object event) throws Exception {
        for (EventListener listener : this.listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
