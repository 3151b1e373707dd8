/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): it lets the screens run, loads
 * nothing from any network and shows placeholder ads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** NativeAd under the names that most screens call. */
public class l extends NativeAd implements a_2 {
    public l(Context context, String placementId) {
        super(context, placementId);
    }

    public void a(final n listener) {
        setAdListener(new NativeAdListener() {
            @Override
            public void a(Ad ad) {
                listener.a(l.this);
            }
        });
    }

    public void a(m.b_2 flag) {
        loadAd(MediaCacheFlag.valueOf(flag.name()));
    }

    public void a(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        registerViewForInteraction(view, mediaView, iconView, clickableViews);
    }
}
