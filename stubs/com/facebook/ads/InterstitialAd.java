/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): it lets the screens run, loads
 * nothing from any network and shows placeholder ads.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** An interstitial: loadAd() loads it; show() shows it, which is logged. */
public class InterstitialAd implements Ad {
    private boolean loaded;
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Whether the loaded ad has expired: a placeholder never does. */
    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        Log.i(NativeAd.TAG, "interstitial shown: " + placementId);
        return true;
    }
}
