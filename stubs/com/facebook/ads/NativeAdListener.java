/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): it lets the screens run, loads
 * nothing from any network and shows placeholder ads.
 */
package com.facebook.ads;

/** A native ad's listener: onAdLoaded once the ad has loaded. */
public interface NativeAdListener extends AdListener {
}
