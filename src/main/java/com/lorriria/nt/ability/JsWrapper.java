/*
 * Lazily created singleton holding one ChannelMgr for the process; init clears its channels so
 * each new activity starts with none.
 */
package com.lorriria.nt.ability;

import android.app.Activity;

import com.lorriria.nt.ability.communication.ChannelMgr;

/**
 * Link between the JS layers and the native plugins, through the registered channels.
 */
public class JsWrapper {
    private static JsWrapper mInstance;

    /**
     * Final, so the same manager lives as long as the singleton and is only ever cleared, never
     * replaced.
     */
    public final ChannelMgr channelMgr = new ChannelMgr();

    public static JsWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new JsWrapper();
        }
        return mInstance;
    }

    /**
     * Starts for a new host activity; channels of an earlier one are dropped.
     */
    public void init(Activity activity) {
        channelMgr.clear();
    }
}
