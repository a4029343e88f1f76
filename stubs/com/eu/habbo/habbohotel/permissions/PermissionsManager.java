// Stand-in for the emulator's permissions: it checks none, so there is nothing to reload.
package com.eu.habbo.habbohotel.permissions;

public class PermissionsManager {
    public void reload() {
    }
}
