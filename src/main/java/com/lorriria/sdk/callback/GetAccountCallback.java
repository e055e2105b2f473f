/*
 * Single-method interface; flag and msg arrive together, and what msg holds depends on flag.
 */
package com.lorriria.sdk.callback;

/**
 * Result of ModoUtil.getAccount: flag 0 quick (device) login, 1 third-party bound, 2 account
 * login (msg is the account), -1 other; msg is otherwise the nickname.
 */
public interface GetAccountCallback {
    void isQuickLogin(int flag, String msg);
}
