// Stand-in for the emulator's command handler.
package com.eu.habbo.habbohotel.commands;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.plugin.events.users.UserExecuteCommandEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommandHandler {
    private static final List<Command> commands = new ArrayList<>();

    public static void addCommand(Command command) {
        commands.add(command);
    }

    /**
     * Runs a matching command without checking its permission; the emulator refuses users who lack
     * that permission.
     */
    public static boolean handleCommand(GameClient gameClient, String text) throws Exception {
        String[] params = text.split(" ");

        for (Command command : commands) {
            if (Arrays.asList(command.keys).contains(params[0].substring(1))) {
                Emulator.getPluginManager().fireEvent(new UserExecuteCommandEvent(gameClient.getHabbo(), command, params));
                return command.handle(gameClient, params);
            }
        }

        return false;
    }
}
