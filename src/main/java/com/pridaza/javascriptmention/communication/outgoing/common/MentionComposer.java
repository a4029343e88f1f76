package com.pridaza.javascriptmention.communication.outgoing.common;

import com.eu.habbo.Emulator;

// The message for the client's script about a mention, written out as JSON.
public class MentionComposer {
    private final String type = "mention";
    private final String username;
    private final String look;
    private final String message;

    public MentionComposer(String username, String message, String look) {
        this.username = username;
        this.look = look;
        this.message = Emulator.getTexts().getValue("usersettings.cmd_disablementions.tagged").replace("%username%", username).replace("%message%", message);
    }
}
