package com.lorriria.nt.ability.communication;

import com.facebook.react.ReactNativeHost;

/**
 * The channel to the RN layer of the given host.
 */
public class Channel_rn extends Channel {
    private final ReactNativeHost mHost;

    public Channel_rn(ReactNativeHost host) {
        super("rn");
        mHost = host;
    }
}
