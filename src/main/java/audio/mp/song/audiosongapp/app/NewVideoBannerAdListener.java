package audio.mp.song.audiosongapp.app;

import com.facebook.ads.a_2;
import com.facebook.ads.c;

/**
 * Attached to this activity's banner. Its only callback does nothing.
 */
final class NewVideoBannerAdListener implements c {
    final NewVideoViewActvity activity;

    NewVideoBannerAdListener(NewVideoViewActvity activity) {
        this.activity = activity;
    }
    @Override
    public void a(a_2 ad) {

    }
}
