/*
 * Turns mentions back on by storing true under the same cache key that DisableMentionsCommand sets
 * to false, then whispers the configured success text. It uses the permission name
 * cmd_disablementions, so one permission governs both commands.
 */
package com.pridaza.javascriptmention.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.pridaza.javascriptmention.JavascriptMention;

public class MentionsCommand extends Command {
    public MentionsCommand() {
        super("cmd_disablementions", new String[]{"mentions"});
    }

    @Override
    public boolean handle(GameClient gameClient, String[] params) throws Exception {
        gameClient.getHabbo().getHabboStats().cache.put(JavascriptMention.MENTIONS_KEY, true);
        gameClient.getHabbo().whisper(Emulator.getTexts().getValue("usersettings.cmd_disablementions.on.success"), RoomChatMessageBubbles.ALERT);

        return true;
    }
}
