// Stand-in for the hotel emulator: loads the plugin, then plays the users' actions read from standard input.
package com.eu.habbo;

import com.eu.habbo.core.Logging;
import com.eu.habbo.core.Settings;
import com.eu.habbo.database.Database;
import com.eu.habbo.habbohotel.GameEnvironment;
import com.eu.habbo.habbohotel.commands.Command;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.gameclients.GameClient;
import com.eu.habbo.habbohotel.rooms.Room;
import com.eu.habbo.habbohotel.rooms.RoomChatMessage;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.habbohotel.users.HabboInfo;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.PluginManager;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.users.UserDisconnectEvent;
import com.eu.habbo.plugin.events.users.UserLoginEvent;
import com.eu.habbo.plugin.events.users.UserTalkEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import gnu.trove.map.hash.THashMap;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Map;

public final class Emulator {
    public static boolean isReady;
    public static boolean isShuttingDown;

    private static final PluginManager pluginManager = new PluginManager();
    private static final Settings texts = new Settings();
    private static final Settings config = new Settings();
    private static final GameEnvironment gameEnvironment = new GameEnvironment();
    private static final Database database = new Database();
    private static final Logging logging = new Logging();

    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            // Settings come from key=value arguments here, not from the emulator's configuration
            // file.
            config.register(arg.split("=", 2)[0], arg.split("=", 2)[1]);
        }

        CommandHandler.addCommand(new Command("cmd_ipshadowban", new String[]{"ipshadowban"}) {
            @Override
            public boolean handle(GameClient gameClient, String[] params) {
                return true;
            }
        });

        // Only the class named by plugin.json on the class path is loaded, whereas the emulator
        // loads each plugin jar from its plugins folder.
        JsonObject plugin = JsonParser.parseReader(new InputStreamReader(Emulator.class.getResourceAsStream("/plugin.json"))).getAsJsonObject();
        ((HabboPlugin) Class.forName(plugin.get("main").getAsString()).getDeclaredConstructor().newInstance()).onEnable();
        pluginManager.fireEvent(new EmulatorLoadedEvent());
        isReady = true;

        Map<Integer, Room> rooms = new THashMap<>();
        Map<String, Habbo> online = gameEnvironment.getHabboManager().onlineHabbos;
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));

        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.split(" ", 5);

            if (words[0].equals("login")) {
                Room room = words.length > 4 ? rooms.computeIfAbsent(Integer.parseInt(words[4]), Room::new) : null;
                Habbo habbo = new Habbo(new HabboInfo(Integer.parseInt(words[1]), words[2], words[3], room));

                try (Connection connection = database.getDataSource().getConnection();
                     PreparedStatement statement = connection.prepareStatement("INSERT IGNORE INTO users_settings (user_id) VALUES (?)")) {
                    statement.setInt(1, habbo.getHabboInfo().getId());
                    statement.execute();
                }

                online.put(words[2].toLowerCase(), habbo);
                if (room != null) room.habbos.add(habbo);
                pluginManager.fireEvent(new UserLoginEvent(habbo));
            } else if (words[0].equals("logout")) {
                Habbo habbo = online.remove(words[1].toLowerCase());
                habbo.getHabboInfo().online = false;
                if (habbo.getHabboInfo().getCurrentRoom() != null) habbo.getHabboInfo().getCurrentRoom().habbos.remove(habbo);
                pluginManager.fireEvent(new UserDisconnectEvent(habbo));
            } else {
                Habbo habbo = online.get(words[0].toLowerCase());
                String text = line.substring(words[0].length() + 1);

                if (text.startsWith(":")) {
                    CommandHandler.handleCommand(habbo.getClient(), text);
                } else {
                    pluginManager.fireEvent(new UserTalkEvent(habbo, new RoomChatMessage(text)));
                }
            }
        }
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Settings getTexts() {
        return texts;
    }

    public static Settings getConfig() {
        return config;
    }

    public static GameEnvironment getGameEnvironment() {
        return gameEnvironment;
    }

    public static Database getDatabase() {
        return database;
    }

    public static Logging getLogging() {
        return logging;
    }

    public static int getIntUnixTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
