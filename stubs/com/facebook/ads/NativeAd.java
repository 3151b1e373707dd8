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

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad: loadAd calls the listener back on the main thread with this ad, whose texts (the
 * field a) are placeholders.
 */
public class NativeAd extends NativeAdBase implements Ad {
    static final String TAG = "AdStandIn";

    public final Texts a = new Texts();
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
                    listener.a(NativeAd.this);
                }
            }
        });
    }

    /** The clickable views log a click until the ad is unregistered with a.t(). */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        a.t();
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "native ad clicked: " + placementId);
                }
            });
            a.registered.add(clickable);
        }
    }

    public static final class Texts {
        final List<View> registered = new ArrayList<>();

        /** Unregisters the views of the last registerViewForInteraction. */
        public void t() {
            for (View view : registered) {
                view.setOnClickListener(null);
            }
            registered.clear();
        }

        /** Title. */
        public String f() {
            return "Ad title";
        }

        /** Body. */
        public String g() {
            return "Ad body";
        }

        /** Social context. */
        public String i() {
            return "Ad social context";
        }

        /** Whether the ad has a call to action. */
        public boolean c() {
            return true;
        }

        /** Call to action. */
        public String h() {
            return "Learn more";
        }

        /** Sponsored label. */
        public String j() {
            return "Sponsored";
        }
    }
}
