/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): it lets the screens run, loads
 * nothing from any network and shows placeholder ads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** An empty 16 dp square for the ad's choices link. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd ad) {
        super(context);
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }
}
