/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): it lets the screens run, loads
 * nothing from any network and shows placeholder ads.
 */
package com.facebook.ads;

/** A banner's size: BANNER_HEIGHT_50 is 50 dp high. */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
