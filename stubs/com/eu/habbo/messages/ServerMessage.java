// Stand-in for the emulator's packet: a header and its fields, printed as text.
package com.eu.habbo.messages;

import java.util.ArrayList;
import java.util.List;

public class ServerMessage {
    private int header;
    private final List<Object> fields = new ArrayList<>();

    public ServerMessage init(int header) {
        this.header = header;
        this.fields.clear();
        return this;
    }

    public void appendString(String value) {
        this.fields.add(value);
    }

    public void appendInt(int value) {
        this.fields.add(value);
    }

    @Override
    public String toString() {
        return this.header + " " + this.fields;
    }
}
