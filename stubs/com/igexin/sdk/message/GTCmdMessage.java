// Stand-in for the GeTui push SDK (com.igexin.sdk), which is not served here.
package com.igexin.sdk.message;

/** A command result; action 10009 is SetTagCmdMessage, 10006 FeedbackCmdMessage. */
public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{action=" + action + "}";
    }
}
