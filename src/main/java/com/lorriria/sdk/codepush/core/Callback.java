/*
 * A template for task answers: callers invoke handle, which passes the message and result straight
 * to the subclass's onHandler.
 */
package com.lorriria.sdk.codepush.core;

/**
 * Answer of a code-push task, on the task's thread.
 */
public abstract class Callback<T> {

    protected abstract void onHandler(Msg msg, T result);

    public void handle(Msg msg, T result) {
        onHandler(msg, result);
    }
}
