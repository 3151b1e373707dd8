/*
 * Stand-in for the ad SDK (ad services are not rebuilt here): it lets the screens run, loads
 * nothing from any network and shows placeholder ads.
 */
package com.facebook.ads;

/** Holds the media cache flags under the name that l.a takes. */
public final class m {
    public enum b_2 {
        ALL
    }
}
