// Stand-in for the emulator's bubble alert packet.
package com.eu.habbo.messages.outgoing.generic.alerts;

import com.eu.habbo.messages.ServerMessage;
import com.eu.habbo.messages.outgoing.MessageComposer;
import com.eu.habbo.messages.outgoing.Outgoing;
import gnu.trove.map.hash.THashMap;

import java.util.Map;

public class BubbleAlertComposer extends MessageComposer {
    private final String errorKey;
    private final THashMap<String, String> keys;

    public BubbleAlertComposer(String errorKey, THashMap<String, String> keys) {
        this.errorKey = errorKey;
        this.keys = keys;
    }

    @Override
    protected ServerMessage composeInternal() {
        this.response.init(Outgoing.BubbleAlertComposer);
        this.response.appendString(this.errorKey);
        this.response.appendInt(this.keys.size());

        for (Map.Entry<String, String> entry : this.keys.entrySet()) {
            this.response.appendString(entry.getKey());
            this.response.appendString(entry.getValue());
        }

        return this.response;
    }
}
