// Stand-in for the emulator's events about a user.
package com.eu.habbo.plugin.events.users;

import com.eu.habbo.habbohotel.users.Habbo;

public abstract class UserEvent {
    public final Habbo habbo;

    public UserEvent(Habbo habbo) {
        this.habbo = habbo;
    }
}
