/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): it lets the screens run, loads
 * nothing from any network and shows placeholder ads.
 */
package com.facebook.ads;

/** A banner's size: c is 50 dp high. */
public final class e {
    public static final e c = new e(50);

    final int height;

    private e(int height) {
        this.height = height;
    }
}
