/*
 * Base class for asynchronous results. Callers invoke handle, which passes both arguments
 * unchanged to the subclass's onHandler.
 */
package com.lorriria.core;

/**
 * Answer of an asynchronous call: the status and the result (null on failure).
 */
public abstract class Callback<T> {

    protected abstract void onHandler(Msg msg, T result);

    /**
     * Called by the code that ran the call.
     */
    public void handle(Msg msg, T result) {
        // The only path into onHandler; nothing runs before or after the subclass call.
        onHandler(msg, result);
    }
}
