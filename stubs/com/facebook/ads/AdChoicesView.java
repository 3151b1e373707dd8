/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): it lets the screens run, loads
 * nothing from any network and shows placeholder ads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty view for the ad's choices link. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd ad) {
        super(context);
    }
}
