/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): it lets the screens run, loads
 * nothing from any network and shows placeholder ads.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** An interstitial: a() loads it and sets the field a; c() shows it, which is logged. */
public class InterstitialAd implements Ad {
    public boolean a;
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a() {
        a = true;
    }

    /** Whether the loaded ad has expired: a placeholder never does. */
    public boolean b() {
        return false;
    }

    public boolean c() {
        Log.i(NativeAd.TAG, "interstitial shown: " + placementId);
        return true;
    }
}
