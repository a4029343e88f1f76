/*
 * Runs Emulator's main in a child JVM on the current class path, writes a script to its standard
 * input, then checks the printed lines and the database. Script lines are "login id name ip
 * [room]", "logout name" or "name text"; text starting with ':' runs a command and any other text
 * is room chat. Whispers print as "name whisper: ..." and packets as "name packet header
 * [fields]", and count matches these as whole lines. All tests share the database at db.url, and
 * none of them clears it.
 */
package com.pridaza.javascriptmention;

import com.eu.habbo.Emulator;
import org.junit.jupiter.api.Test;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// Each test starts the emulator stand-in with the plugin and plays its input lines.
class JavascriptMentionTest {
    /**
     * Alice (id 1) is in room 1 and bob (id 2) is in room 2, so a mention between them always
     * crosses rooms.
     */
    private static final String ROOMS = "login 1 alice 10.0.0.1 1\nlogin 2 bob 10.0.0.2 2\n";

    /**
     * config is one key=value argument for the child, or null for none. Closing the input ends the
     * child's read loop, so the process can exit.
     */
    private static String start(String config, String lines) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), Emulator.class.getName()));
        if (config != null) command.add(config);
        // Error output is merged into standard output, so a stack trace ends up in the assertion
        // message.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (Writer input = new OutputStreamWriter(process.getOutputStream())) {
            input.write(lines);
        }
        // The \A delimiter makes the whole output one token. Reading it all before waitFor keeps a
        // full pipe from stalling the child.
        String output = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
        // A nonzero exit code fails the test and shows the child's output.
        assertEquals(0, process.waitFor(), output);
        return output;
    }

    /**
     * Splitting on the line regex with limit -1 gives one more piece than there are matches. For
     * output "a\nb\na" and line "a", the split gives ["", "\nb\n", "\n"], so the count is 2.
     * Callers escape regex characters such as brackets themselves.
     */
    private static int count(String output, String line) {
        return Pattern.compile("^" + line + "$", Pattern.MULTILINE).split(output + "\n", -1).length - 1;
    }

    /**
     * Returns the first column of the first row, or null if there are no rows. It reads, from the
     * test JVM, the same database the child wrote to.
     */
    private static String query(String sql) throws Exception {
        try (Connection connection = Emulator.getDatabase().getDataSource().getConnection(); ResultSet set = connection.createStatement().executeQuery(sql)) {
            return set.next() ? set.getString(1) : null;
        }
    }

    @Test
    void loadAddsThePermissionAndTheSetting() throws Exception {
        start(null, "");
        assertEquals("1", query("SELECT cmd_disablementions FROM permissions LIMIT 1"));
        assertEquals("1", query("SELECT COUNT(*) FROM information_schema.columns WHERE table_name = 'users_settings' AND column_name = 'mentions_enabled'"));
    }

    /**
     * Bob gets a bubble alert (header 1) with a link to alice's room 1 and the tagged text, then
     * the JSON callback (header 2).
     */
    @Test
    void mentionAlertsTheUserInAnotherRoom() throws Exception {
        String output = start(null, ROOMS + "alice hello @bob\n");
        assertEquals(1, count(output, "alice whisper: You mentioned bob"));
        assertEquals(1, count(output, "bob packet 1 \\[furni_placement_error, .*event:navigator/goto/1.*alice has mentioned you in a room \\(hello @bob\\).*"));
        assertEquals(1, count(output, "bob packet 2 \\[\\{\"type\":\"mention\",\"username\":\"alice\",\"look\":\"hd-180-1\",\"message\":\"alice: hello @bob\"}]"));
    }

    @Test
    void mentionRules() throws Exception {
        // Each case in turn: bob tagged twice in one message is mentioned once. Carol tags alice
        // in the same room, so carol gets a whisper and alice still gets two packets. Nobody is
        // offline, carol is herself and dave has no room. Alice's next tag falls within the 30
        // second cooldown (29 if a second has ticked). Text with no tag gives no output.
        String output = start(null, ROOMS + "login 3 carol 10.0.0.3 1\nlogin 4 dave 10.0.0.4\nalice @bob @bob\ncarol @alice @nobody @carol @dave\nalice @carol\nalice no tag\n");
        assertEquals(1, count(output, "alice whisper: You mentioned bob"));
        assertEquals(2, count(output, "alice whisper: .*"));
        assertEquals(2, count(output, "bob packet .*"));
        assertEquals(1, count(output, "carol whisper: alice is in the same room as you are"));
        assertEquals(2, count(output, "alice packet .*"));
        assertEquals(1, count(output, "carol whisper: nobody is not online or doesn't exist"));
        assertEquals(1, count(output, "carol whisper: You cannot mention yourself"));
        assertEquals(1, count(output, "carol whisper: dave is not in a room"));
        assertEquals(1, count(output, "alice whisper: You have to wait (30|29) seconds before you can tag again"));
    }

    @Test
    void cooldownEndsOnceItsSecondsHavePassed() throws Exception {
        // With a cooldown of 0 seconds, two mentions in a row both go through and neither is told
        // to wait.
        String output = start("tagging.cooldown.seconds=0", ROOMS + "alice @bob\nalice @bob\n");
        assertEquals(2, count(output, "alice whisper: You mentioned bob"));
        assertEquals(0, count(output, "alice whisper: You have to wait.*"));
    }

    @Test
    void mentionsTurnOffAndOn() throws Exception {
        // While bob has mentions off, alice is told he blocked them and bob gets no packets. After
        // :mentions, the second tag gives him both packets.
        String output = start("tagging.cooldown.seconds=0", ROOMS + "bob :disablementions\nalice @bob\nbob :mentions\nalice @bob\n");
        assertEquals(1, count(output, "bob whisper: Succesfully disabled mentions"));
        assertEquals(1, count(output, "alice whisper: bob has blocked mentions"));
        assertEquals(1, count(output, "bob whisper: Succesfully enabled mentions"));
        assertEquals(1, count(output, "alice whisper: You mentioned bob"));
        assertEquals(2, count(output, "bob packet .*"));
    }

    @Test
    void mentionsStayOffAcrossLogins() throws Exception {
        // The 0 stored in users_settings for user 22 still applies after bob logs out and back in,
        // so alice's tag is refused and bob gets nothing.
        String output = start(null, "login 21 alice 10.0.0.1 1\nlogin 22 bob 10.0.0.2 2\nbob :disablementions\nlogout bob\nlogin 22 bob 10.0.0.2 2\nalice @bob\n");
        assertEquals("0", query("SELECT mentions_enabled FROM users_settings WHERE user_id = 22"));
        assertEquals(1, count(output, "alice whisper: bob has blocked mentions"));
        assertEquals(0, count(output, "bob packet .*"));
    }

    @Test
    void shadowBannedIpsMentionNobody() throws Exception {
        String output = start(null, ROOMS + "login 5 staff 10.0.0.5 1\nlogin 6 twin 10.0.0.1 3\nlogin 7 frank 10.0.0.7 3\nstaff :ipshadowban\nstaff :ipshadowban alice\nalice @bob\ntwin @bob\nfrank @bob\n");
        assertEquals(0, count(output, "(alice|twin) whisper: .*"));
        assertEquals(1, count(output, "frank whisper: You mentioned bob"));
        assertEquals(2, count(output, "bob packet .*"));
        assertEquals(1, count(output, "bob packet 2 .*\"username\":\"frank\".*"));
    }
}
