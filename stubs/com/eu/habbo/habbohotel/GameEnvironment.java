// Stand-in for the emulator's game environment.
package com.eu.habbo.habbohotel;

import com.eu.habbo.habbohotel.permissions.PermissionsManager;
import com.eu.habbo.habbohotel.users.HabboManager;

public class GameEnvironment {
    private final HabboManager habboManager = new HabboManager();
    private final PermissionsManager permissionsManager = new PermissionsManager();

    public HabboManager getHabboManager() {
        return this.habboManager;
    }

    public PermissionsManager getPermissionsManager() {
        return this.permissionsManager;
    }
}
