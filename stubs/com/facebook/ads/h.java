/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): it lets the screens run, loads
 * nothing from any network and shows placeholder ads.
 */
package com.facebook.ads;

import android.content.Context;

/** InterstitialAd under the name that most screens call. */
public class h extends InterstitialAd implements a_2 {
    public h(Context context, String placementId) {
        super(context, placementId);
    }
}
