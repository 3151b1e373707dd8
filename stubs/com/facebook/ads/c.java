/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): it lets the screens run, loads
 * nothing from any network and shows placeholder ads.
 */
package com.facebook.ads;

/** A banner's listener: a() once the banner has loaded. */
public interface c {
    void a(a_2 ad);
}
