// Stand-in for the emulator's UserLoginEvent.
package com.eu.habbo.plugin.events.users;

import com.eu.habbo.habbohotel.users.Habbo;

public class UserLoginEvent extends UserEvent {
    public UserLoginEvent(Habbo habbo) {
        super(habbo);
    }
}
