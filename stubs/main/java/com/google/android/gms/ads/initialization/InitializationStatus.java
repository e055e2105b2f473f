// Stand-in for Google Mobile Ads' InitializationStatus (see README).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
