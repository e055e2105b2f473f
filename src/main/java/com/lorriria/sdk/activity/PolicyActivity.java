/*
 * Only nests the callback interface; each of its three methods carries the user's agree flag.
 */
package com.lorriria.sdk.activity;

/**
 * Holds the answer of the policy screen (ModoReactPolicyActivity).
 */
public class PolicyActivity {

    public interface PolicyCallBack {
        void comfirm(boolean isAgree);

        void look(boolean isAgree);

        void cancel(boolean isAgree);
    }
}
