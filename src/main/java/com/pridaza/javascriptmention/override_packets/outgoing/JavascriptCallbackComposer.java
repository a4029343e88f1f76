/*
 * Sends a MentionComposer to the client as a single string field after the
 * JavascriptCallbackComposer header. Gson turns the composer's fields (type, username, look and
 * message) into a JSON object.
 */
package com.pridaza.javascriptmention.override_packets.outgoing;

import com.eu.habbo.messages.ServerMessage;
import com.eu.habbo.messages.outgoing.MessageComposer;
import com.eu.habbo.messages.outgoing.Outgoing;
import com.google.gson.Gson;
import com.pridaza.javascriptmention.communication.outgoing.common.MentionComposer;

public class JavascriptCallbackComposer extends MessageComposer {
    private final MentionComposer composer;

    public JavascriptCallbackComposer(MentionComposer composer) {
        this.composer = composer;
    }

    @Override
    protected ServerMessage composeInternal() {
        this.response.init(Outgoing.JavascriptCallbackComposer);
        // The test expects the fields in declaration order, for example
        // {"type":"mention","username":"alice","look":"hd-180-1","message":"alice: hello @bob"}.
        this.response.appendString(new Gson().toJson(this.composer));

        return this.response;
    }
}
