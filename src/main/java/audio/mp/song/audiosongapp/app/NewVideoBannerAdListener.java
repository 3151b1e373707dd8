/*
 * Listens for the banner ad's events in NewVideoViewActvity; its one shown callback, onAdLoaded,
 * leaves the screen unchanged.
 */
package audio.mp.song.audiosongapp.app;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;

final class NewVideoBannerAdListener implements AdListener {
    final NewVideoViewActvity activity;

    NewVideoBannerAdListener(NewVideoViewActvity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdLoaded(Ad ad) {

    }
}
