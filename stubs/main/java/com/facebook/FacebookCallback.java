// Stand-in for the Facebook SDK's FacebookCallback: how login and share answer (see README).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
