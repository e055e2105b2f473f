// Stand-in for the Facebook SDK's GraphRequest: there is no Graph API, a request answers no result (see README).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class GraphRequest {
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters;

    private GraphRequest(GraphJSONObjectCallback callback) {
        mCallback = callback;
    }

    /**
     * The access token is ignored, and no request is built from it.
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    // Answers later on the main thread with no object.
    public void executeAsync() {
        Log.i("GraphRequest", "me " + mParameters + " -> no result");
        new Handler(Looper.getMainLooper()).post(() -> mCallback.onCompleted(null, new GraphResponse()));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
