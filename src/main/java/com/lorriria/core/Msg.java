/*
 * A thin subclass that lets core callers use this package's Msg while keeping the code-push fields
 * and constructor.
 */
package com.lorriria.core;

/**
 * Status of a finished call; the same as the code-push Msg (code 0 success, -1 failure, message).
 */
public class Msg extends com.lorriria.sdk.codepush.core.Msg {

    public Msg(int code, String msg) {
        super(code, msg);
    }
}
