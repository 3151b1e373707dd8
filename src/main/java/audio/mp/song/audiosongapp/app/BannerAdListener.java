/*
 * Listens for the banner ad's events in AudioMainActivity; its one shown callback, onAdLoaded,
 * does nothing.
 */
package audio.mp.song.audiosongapp.app;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;

final class BannerAdListener implements AdListener {
    final AudioMainActivity activity;

    BannerAdListener(AudioMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }
}
