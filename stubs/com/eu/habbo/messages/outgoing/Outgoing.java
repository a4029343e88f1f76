// Stand-in for the emulator's outgoing packet headers.
package com.eu.habbo.messages.outgoing;

public class Outgoing {
    public static final int BubbleAlertComposer = 1;
    public static final int JavascriptCallbackComposer = 2;
}
