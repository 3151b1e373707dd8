package audio.mp.song.audiosongapp.app;

import com.facebook.ads.a_2;
import com.facebook.ads.c;

/**
 * Attached to the banner. Its only callback does nothing.
 */
final class BannerAdListener implements c {
    final AudioMainActivity activity;

    BannerAdListener(AudioMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 ad) {
    }
}
