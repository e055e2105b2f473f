/*
 * A channel whose only state is its fixed name, which ChannelMgr writes to the log on register.
 */
package com.lorriria.nt.ability.communication;

import com.facebook.react.ReactNativeHost;

/**
 * The channel to the host's RN layer. Nothing is sent over it in this version, so the host is not
 * kept.
 */
public class Channel_rn {
    public final String name = "rn";

    public Channel_rn(ReactNativeHost host) {
    }
}
