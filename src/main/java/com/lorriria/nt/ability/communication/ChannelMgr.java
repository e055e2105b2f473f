/*
 * Holds the registered channels in registration order. register appends and logs each one, and
 * clear empties the list; registering the same channel twice keeps both entries.
 */
package com.lorriria.nt.ability.communication;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered channels.
 */
public class ChannelMgr {
    private static final String TAG = "ChannelMgr";
    private final List<Channel_rn> mChannels = new ArrayList<>();

    public void register(Channel_rn channel) {
        mChannels.add(channel);
        Log.i(TAG, "register channel " + channel.name);
    }

    public void clear() {
        mChannels.clear();
    }
}
