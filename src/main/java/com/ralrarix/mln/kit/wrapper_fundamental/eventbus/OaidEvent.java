/*
 * Pairs an integer code with a message string as a single event object.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.eventbus;

public class OaidEvent {

    public int code;

    public String resultMessage;

    public OaidEvent(int code, String resultMessage) {
        this.code = code;
        this.resultMessage = resultMessage;
    }
}
