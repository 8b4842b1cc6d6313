package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for Google Mobile Ads: logs the app id. */
public final class MobileAds {
    /**
     * Only logs, unlike the SDK, which starts up.
     */
    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "app id: " + appId);
    }
}
