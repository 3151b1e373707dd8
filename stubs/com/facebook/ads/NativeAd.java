/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): it lets the screens run, loads
 * nothing from any network and shows placeholder ads.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.List;

/**
 * A native ad: loadAd calls the listener back on the main thread with this ad, whose texts are
 * placeholders.
 */
public class NativeAd extends NativeAdBase implements Ad {
    static final String TAG = "AdStandIn";

    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag flag) {
        Log.i(TAG, "native ad loaded: " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /** A placeholder takes no clicks: the registration is only logged. */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        Log.i(TAG, "native ad registered: " + placementId);
    }

    /** Unregisters the ad's views: a placeholder has none to undo. */
    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "Ad title";
    }

    public String getAdBodyText() {
        return "Ad body";
    }

    public String getAdSocialContext() {
        return "Ad social context";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
