/*
 * Stand-in for the second ad SDK (ad services are not rebuilt here): it lets the screens run and
 * logs what it would show.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
        Log.i(StartAppAd.TAG, "init: " + appId);
    }
}
