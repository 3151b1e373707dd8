package audio.mp.song.audiosongapp.app;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Runs from AudioMainActivity's handler two minutes after a download request. It first shows a
 * StartApp ad, then the Facebook interstitial only if that ad is loaded and still valid.
 */
final class InterstitialAdRunnable implements Runnable {
    final AudioMainActivity activity;

    InterstitialAdRunnable(AudioMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StartAppAd.showAd(this.activity);
        // Loading started in onCreate, so an ad that failed to load or has expired is skipped
        // here.
        if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded() && !activity.interstitialAd.isAdInvalidated()) {
            activity.interstitialAd.show();
        }
    }
}
