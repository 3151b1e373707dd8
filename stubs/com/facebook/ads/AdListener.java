/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): it lets the screens run, loads
 * nothing from any network and shows placeholder ads.
 */
package com.facebook.ads;

/** A banner's listener: onAdLoaded once the banner has loaded. */
public interface AdListener {
    void onAdLoaded(Ad ad);
}
