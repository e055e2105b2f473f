/*
 * Carries a task outcome as a public code and text; code is compared against SUCCESS or FAIL, and
 * both fields stay mutable.
 */
package com.lorriria.sdk.codepush.core;

/**
 * Outcome of a code-push task: code 0 success, -1 failure, with a message.
 */
public class Msg {
    public static final int SUCCESS = 0;
    public static final int FAIL = -1;
    public int code;
    public String msg;

    public Msg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
