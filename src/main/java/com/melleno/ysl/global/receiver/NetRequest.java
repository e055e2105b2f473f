/*
 * Watches connectivity for the whole app and tells the user when a network goes away. On API 21 or
 * later, constructing an instance registers a callback with the system ConnectivityManager, using
 * the application context from MyApplication. On older versions nothing is registered and the
 * object does nothing. Only onLost acts, by showing a toast; the other overrides just call the
 * base implementation.
 */
package com.melleno.ysl.global.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.lorriria.driverlibrary.util.ToastUtil;
import com.melleno.ysl.global.MyApplication;
import com.melleno.ysl.global.R;

public class NetRequest {
    private final String TAG = "NetRequest";
    private Context context;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    public NetRequest() {
        context = MyApplication.getContext();
        // registerNetworkCallback and NetworkCallback need API 21, so below that the manager and
        // callback fields stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new NetworkCallbackImpl();
            // The request adds no conditions of its own, so the callback follows every network
            // that matches the builder's defaults rather than one transport.
            NetworkRequest request = new NetworkRequest.Builder().build();
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

    private class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            // Fires for each tracked network that is lost, so switching from Wi-Fi to mobile data
            // can show the hint even though the device stays online.
            ToastUtil.showMsg(context, context.getResources().getString(R.string.tips_check_net));
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
        }
    }
}
