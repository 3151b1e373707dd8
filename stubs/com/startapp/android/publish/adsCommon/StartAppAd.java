/*
 * Stand-in for the second ad SDK (ad services are not rebuilt here): it lets the screens run and
 * logs what it would show.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppAd {
    static final String TAG = "StartAppStandIn";

    private StartAppAd() {
    }

    /** There is no splash ad to turn off. */
    public static void disableSplash() {
    }

    public static void showAd(Context context) {
        Log.i(TAG, "ad shown");
    }
}
