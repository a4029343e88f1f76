/*
 * Adds chat mentions to the emulator: when a player says "@name", the named online player gets a
 * bubble alert and a JavaScript callback carrying the speaker's name, message and look, while the
 * speaker gets whispered status notes. On emulator load the plugin registers its texts, a cooldown
 * setting, a permission column, a user-setting column, both commands and the shadow-ban manager.
 * Each player's stats cache holds the mentions-enabled flag (read on login, written back on
 * disconnect), a shadow flag and the time of the last tag. Talk handling depends on the shadow-ban
 * manager that the load handler creates, and command events carrying the IP shadow-ban permission
 * add bans to that manager.
 */
package com.pridaza.javascriptmention;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.commands.CommandHandler;
import com.eu.habbo.habbohotel.rooms.RoomChatMessageBubbles;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.messages.outgoing.generic.alerts.BubbleAlertComposer;
import com.eu.habbo.plugin.EventHandler;
import com.eu.habbo.plugin.EventListener;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.users.UserDisconnectEvent;
import com.eu.habbo.plugin.events.users.UserExecuteCommandEvent;
import com.eu.habbo.plugin.events.users.UserLoginEvent;
import com.eu.habbo.plugin.events.users.UserTalkEvent;
import com.pridaza.javascriptmention.commands.DisableMentionsCommand;
import com.pridaza.javascriptmention.commands.MentionsCommand;
import com.pridaza.javascriptmention.communication.outgoing.common.MentionComposer;
import com.pridaza.javascriptmention.override_packets.outgoing.JavascriptCallbackComposer;
import com.pridaza.javascriptmention.shadowban.ShadowBanManager;

import gnu.trove.map.hash.THashMap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Receives emulator events as both the plugin and its own event listener, so every handler below
 * runs on emulator event dispatch.
 */
public class JavascriptMention extends HabboPlugin implements EventListener {
    /**
     * Cache key for a Boolean shadow flag; this class only reads it, so a player without the entry
     * counts as not flagged unless their IP is banned.
     */
    public static String SHADOW_KEY = "shadow.key";
    /**
     * Cache key for the Boolean mentions-enabled flag, filled from users_settings on login and
     * saved back on disconnect.
     */
    public static String MENTIONS_KEY = "mentions.key";
    /**
     * Cache key for the int Unix time in seconds of the speaker's last message that tagged at
     * least one user.
     */
    public static String TAG_KEY = "tagging";

    /**
     * Stays null until the load handler runs, so talk events must not arrive before that.
     */
    private static ShadowBanManager shadowBanManager;

    @Override
    public void onEnable() throws Exception {
        Emulator.getPluginManager().registerEvents(this, this);

        // When the plugin is enabled after the emulator is already up, the loaded event has
        // already gone by, so the handler is called directly; passing null works because the
        // handler never reads its argument.
        if (Emulator.isReady && !Emulator.isShuttingDown) {
            this.onEmulatorLoadedEvent(null);
        }
    }

    @Override
    public void onDisable() throws Exception {

    }

    @EventHandler
    @SuppressWarnings("unused")
    public void onEmulatorLoadedEvent(EmulatorLoadedEvent event) throws Exception {
        // The placeholders %username%, %seconds% and %message% in these texts are filled by plain
        // string replace in the talk handler.
        Emulator.getTexts().register("commands.description.cmd_disablementions", ":disablementions");

        Emulator.getTexts().register("usersettings.cmd_disablementions.keys", "disablementions");
        Emulator.getTexts().register("usersettings.cmd_disablementions.off.success", "Succesfully disabled mentions");
        Emulator.getTexts().register("usersettings.cmd_disablementions.on.success", "Succesfully enabled mentions");
        Emulator.getTexts().register("usersettings.cmd_disablementions.blocked", "%username% has blocked mentions");

        Emulator.getTexts().register("usersettings.cmd_disablementions.mentioned", "You mentioned %username%");

        Emulator.getTexts().register("usersettings.cmd_disablementions.sameroom", "%username% is in the same room as you are");
        Emulator.getTexts().register("usersettings.cmd_disablementions.notinroom", "%username% is not in a room");
        Emulator.getTexts().register("usersettings.cmd_disablementions.selftag", "You cannot mention yourself");
        Emulator.getTexts().register("usersettings.cmd_disablementions.notexist", "%username% is not online or doesn't exist");

        Emulator.getTexts().register("usersettings.cmd_disablementions.time", "You have to wait %seconds% seconds before you can tag again");
        Emulator.getTexts().register("usersettings.cmd_disablementions.tagged", "%username%: %message%");

        // Parsed with Integer.parseInt on every message during a cooldown check, so a non-integer
        // value makes the talk handler throw.
        Emulator.getConfig().register("tagging.cooldown.seconds", "30");

        // %s and %b are replaced literally, not through String.format: %s becomes the speaker's
        // name and %b the whole chat message.
        Emulator.getTexts().register("tagging.message", "The user %s has mentioned you in a room (%b), click here to go to the room.");

        boolean update = false;

        // Becomes true only when the ALTER succeeds, meaning the column was newly added; on later
        // starts the column exists, the ALTER fails and the flag stays false.
        update = registerPermission("cmd_disablementions", "'0', '1'", "1", update);

        if (update) {
            // Reloading lets the permissions manager pick up the freshly added column.
            Emulator.getGameEnvironment().getPermissionsManager().reload();
        }

        registerUserSetting("mentions_enabled", "'0', '1'", "1");

        CommandHandler.addCommand(new MentionsCommand());
        // The key text is split on ';', so a value such as "a;b" registers two command keys; the
        // default gives one.
        CommandHandler.addCommand(new DisableMentionsCommand("cmd_disablementions", Emulator.getTexts().getValue("usersettings.cmd_disablementions.keys").split(";")));

        shadowBanManager = new ShadowBanManager();
    }

    /**
     * Adds an ENUM column to the permissions table and reports true on success; any SQLException,
     * including an already existing column, is swallowed and the caller's earlier update value is
     * returned unchanged.
     */
    private boolean registerPermission(String command, String enumValues, String defaultValue, boolean update) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("ALTER TABLE  `permissions` ADD  `" + command + "` ENUM(  " + enumValues + " ) NOT NULL DEFAULT  '" + defaultValue + "'")) {
                statement.execute();
                return true;
            }
        } catch (SQLException e) {
        }

        return update;
    }

    /**
     * Same column-adding pattern for users_settings, with no result and every SQLException
     * ignored.
     */
    private void registerUserSetting(String setting, String enumValues, String defaultValue) {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement("ALTER TABLE  `users_settings` ADD  `" + setting + "` ENUM(  " + enumValues + " ) NOT NULL DEFAULT  '" + defaultValue + "'")) {
                statement.execute();
            }
        } catch (SQLException e) {
        }
    }

    @EventHandler
    @SuppressWarnings("unused")
    public void onUserTalkEvent(UserTalkEvent event) {
        // While the speaker's last successful tag is within the cooldown, no mention in the
        // message is processed. Only messages containing '@' get the wait notice. With a 30 second
        // cooldown and a tag stored at 1000, a message at 1012 gives 30 - 12 = 18 seconds left. At
        // exactly 1030 the cooldown is over and the message is handled.
        if (event.habbo.getHabboStats().cache.containsKey(TAG_KEY) && Emulator.getIntUnixTimestamp() - (int) event.habbo.getHabboStats().cache.get(TAG_KEY) < Integer.parseInt(Emulator.getConfig().getValue("tagging.cooldown.seconds"))) {
            // During a cooldown only messages containing '@' anywhere produce the wait notice;
            // other chat passes silently.
            if (event.chatMessage.getMessage().contains("@")) {
                int timeLeft = Integer.parseInt(Emulator.getConfig().getValue("tagging.cooldown.seconds")) - (Emulator.getIntUnixTimestamp() - (int) event.habbo.getHabboStats().cache.get(TAG_KEY));

                event.habbo.whisper(Emulator.getTexts().getValue("usersettings.cmd_disablementions.time").replace("%seconds%", timeLeft + ""), RoomChatMessageBubbles.ALERT);
            }
        } else {
            boolean isShadowbanned = false;

            // A player counts as shadowbanned when their login IP is in the manager or their
            // cached shadow flag is true; an entry present but false with an unbanned IP does not
            // count. A shadowbanned speaker gets no whispers, no alerts go out and no cooldown
            // starts.
            if (event.habbo.getHabboStats().cache.containsKey(SHADOW_KEY) || shadowBanManager.isBanned(event.habbo.getHabboInfo().getIpLogin())) {
                if (shadowBanManager.isBanned(event.habbo.getHabboInfo().getIpLogin()) || (boolean) event.habbo.getHabboStats().cache.get(SHADOW_KEY)) {
                    isShadowbanned = true;
                }
            }

            if (!isShadowbanned) {
                String message = event.chatMessage.getMessage();

                // Splitting on single spaces keeps punctuation, so "@bob," looks up the name
                // "bob,".
                String[] words = message.split(" ");

                THashMap<Integer, String> allTagged = new THashMap<>();

                boolean blockedMentions = false;

                for (String word : words) {
                    if (word.startsWith("@")) {
                        // "@bob" splits to ["", "bob"]; a lone "@" splits to an empty array and is
                        // skipped by the length check; "@bob@x" uses only "bob", the text between
                        // the first and second '@'.
                        String[] name = word.split("@");

                        if (name.length > 1) {
                            Habbo habbo = Emulator.getGameEnvironment().getHabboManager().getHabbo(name[1]);

                            // Keying on the user id keeps a single alert per tagged user, even if
                            // the same name appears several times in one message. A repeat is
                            // passed over without a whisper.
                            if ((habbo != null && habbo.getHabboInfo().isOnline()) && !allTagged.containsKey(habbo.getHabboInfo().getId())) {
                                // Reference comparison against the speaker's own session object
                                // detects self-tagging.
                                if (habbo != event.habbo) {
                                    // Recorded before the blocked and in-room checks, so a target
                                    // who blocks mentions or is outside any room still counts and
                                    // still starts the speaker's cooldown.
                                    allTagged.put(habbo.getHabboInfo().getId(), habbo.getHabboInfo().getUsername());

                                    // Reset for each target because the flag is declared outside
                                    // the word loop.
                                    blockedMentions = false;

                                    // A target with no cached flag, for example one with no
                                    // users_settings row at login, is treated as accepting
                                    // mentions.
                                    if (habbo.getHabboStats().cache.containsKey(MENTIONS_KEY)) {
                                        if (!(boolean) habbo.getHabboStats().cache.get(MENTIONS_KEY)) {
                                            blockedMentions = true;
                                            event.habbo.whisper(Emulator.getTexts().getValue("usersettings.cmd_disablementions.blocked").replace("%username%", habbo.getHabboInfo().getUsername()), RoomChatMessageBubbles.ALERT);
                                        }
                                    }

                                    if (!blockedMentions) {
                                        if (!habbo.getRoomUnit().isInRoom()) {
                                            event.habbo.whisper(Emulator.getTexts().getValue("usersettings.cmd_disablementions.notinroom").replace("%username%", habbo.getHabboInfo().getUsername()), RoomChatMessageBubbles.ALERT);
                                        } else {
                                            if (event.habbo.getRoomUnit().getRoom() == habbo.getRoomUnit().getRoom()) {
                                                // A target in the same room is told about in the
                                                // whisper but still receives the alert and callback
                                                // below.
                                                event.habbo.whisper(Emulator.getTexts().getValue("usersettings.cmd_disablementions.sameroom").replace("%username%", habbo.getHabboInfo().getUsername()), RoomChatMessageBubbles.ALERT);
                                            } else {
                                                event.habbo.whisper(Emulator.getTexts().getValue("usersettings.cmd_disablementions.mentioned").replace("%username%", habbo.getHabboInfo().getUsername()), RoomChatMessageBubbles.ALERT);
                                            }
                                        }

                                        // Only a target currently in a room gets the alert and
                                        // callback; one outside rooms receives nothing.
                                        if (habbo.getRoomUnit().isInRoom()) {
                                            THashMap<String, String> keys = new THashMap<>();

                                            keys.put("display", "BUBBLE");
                                            keys.put("image", "${image.library.url}notifications/twitter.png");
                                            keys.put("message", Emulator.getTexts().getValue("tagging.message").replace("%s", event.habbo.getHabboInfo().getUsername()).replace("%b", event.chatMessage.getMessage()));
                                            // The alert's link sends the target to the speaker's
                                            // current room by its id.
                                            keys.put("linkUrl", "event:navigator/goto/" + event.habbo.getRoomUnit().getRoom().getId());

                                            habbo.getClient().sendResponse(new BubbleAlertComposer("furni_placement_error", keys));

                                            MentionComposer msg = new MentionComposer(event.habbo.getHabboInfo().getUsername(), event.chatMessage.getMessage(), event.habbo.getHabboInfo().getLook());
                                            // The mention data reaches the client wrapped in the
                                            // JavaScript callback packet, sent right after the
                                            // bubble alert.
                                            habbo.getClient().sendResponse(new JavascriptCallbackComposer(msg));
                                        }
                                    }
                                } else {
                                    event.habbo.whisper(Emulator.getTexts().getValue("usersettings.cmd_disablementions.selftag").replace("%username%", habbo.getHabboInfo().getUsername()), RoomChatMessageBubbles.ALERT);
                                }
                            } else if (habbo == null || !habbo.getHabboInfo().isOnline()) {
                                event.habbo.whisper(Emulator.getTexts().getValue("usersettings.cmd_disablementions.notexist").replace("%username%", name[1]), RoomChatMessageBubbles.ALERT);
                            }
                        }
                    }
                }

                // The cooldown starts only if at least one distinct online user other than the
                // speaker was named; a message naming only unknown users or the speaker leaves the
                // speaker free to tag again.
                if (allTagged.size() > 0) {
                    event.habbo.getHabboStats().cache.put(TAG_KEY, Emulator.getIntUnixTimestamp());
                }
            }
        }
    }

    @EventHandler
    @SuppressWarnings("unused")
    public void onUserCommandExecute(UserExecuteCommandEvent event) {
        if (event.command == null) return;
        if (event.command.permission == null) return;

        if (event.command.permission.equals("cmd_ipshadowban")) {
            // params[1] is taken as the target's name, so the command needs at least two
            // parameters.
            if (event.habbo != null && event.params.length > 1) {
                // The target is looked up only in the issuer's current room; a target elsewhere is
                // not banned.
                Habbo habbo = event.habbo.getHabboInfo().getCurrentRoom().getHabbo(event.params[1]);

                if (habbo == null) {
                    return;
                }

                // Stores both the target's login IP and user id; the talk handler checks only the
                // IP.
                shadowBanManager.addBan(habbo.getHabboInfo().getIpLogin(), habbo.getHabboInfo().getId());
            }
        }
    }

    @EventHandler
    @SuppressWarnings("unused")
    public void onUserLoginEvent(UserLoginEvent event) {
        // Skipped when the flag is already cached; with no users_settings row nothing is cached
        // and the player is treated as accepting mentions.
        if (!event.habbo.getHabboStats().cache.containsKey(MENTIONS_KEY)) {
            try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
                try (PreparedStatement statement = connection.prepareStatement("SELECT mentions_enabled FROM users_settings WHERE user_id = ? LIMIT 1")) {
                    statement.setInt(1, event.habbo.getHabboInfo().getId());

                    try (ResultSet set = statement.executeQuery()) {
                        if (set.next()) {
                            // The ENUM column holds '0' or '1', so any value other than "1" means
                            // disabled.
                            boolean mentions = set.getString("mentions_enabled").equals("1");

                            event.habbo.getHabboStats().cache.put(MENTIONS_KEY, mentions);
                        }
                    }
                }
            } catch (SQLException e) {
                Emulator.getLogging().logSQLException(e);
            }
        }
    }

    @EventHandler
    @SuppressWarnings("unused")
    public void onUserDisconnectEvent(UserDisconnectEvent event) {
        // Only a cached flag is written back; with no row for the user the UPDATE changes nothing.
        if (event.habbo.getHabboStats().cache.containsKey(MENTIONS_KEY)) {
            try (Connection connection = Emulator.getDatabase().getDataSource().getConnection()) {
                try (PreparedStatement statement = connection.prepareStatement("UPDATE users_settings SET mentions_enabled = ? WHERE user_id = ? LIMIT 1")) {
                    statement.setString(1, (boolean) event.habbo.getHabboStats().cache.get(MENTIONS_KEY) ? "1" : "0");
                    statement.setInt(2, event.habbo.getHabboInfo().getId());
                    statement.execute();
                }
            } catch (SQLException e) {
                Emulator.getLogging().logSQLException(e);
            }
        }
    }

    /**
     * Returns false for every player and permission, without reading either argument.
     */
    public boolean hasPermission(Habbo habbo, String permission) {
        return false;
    }
}
