/*
 * Checks NewVideoViewActvity with the plain Robolectric runner, so no local server is used. It
 * covers three things: the embedded player loads the video id given as an extra, the native and
 * banner ads are drawn into their containers, and the screen only closes on a second back press
 * made within two seconds. Each test opens a new activity and runs the looper idle once, so that
 * callbacks posted at start have run before the test checks anything.
 */
package audio.mp.song.audiosongapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import gujarati.sax.callrecodings.viralcall.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewVideoViewActvityTest {
    NewVideoViewActvity open() {
        NewVideoViewActvity activity = Robolectric.buildActivity(NewVideoViewActvity.class,
                new Intent().putExtra("videoId", "sxGarba0006")).setup().get();
        // Readiness and ad callbacks are posted rather than run at once, so they are flushed here
        // before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theEmbeddedPlayerLoadsTheVideoOfTheExtraOnceReady() {
        NewVideoViewActvity activity = open();
        assertEquals("Video: sxGarba0006", text(activity.getWindow().getDecorView(), R.id.youtube_player_view));
    }

    @Test
    public void theLoadedNativeAdIsDrawnIntoItsContainer() {
        NewVideoViewActvity activity = open();
        LinearLayout container = activity.findViewById(R.id.native_ad_container);
        // Exactly one child: the ad view is added once to the container, not once for each
        // callback.
        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        assertEquals("Ad title", text(ad, R.id.native_ad_title));
        assertEquals("Ad body", text(ad, R.id.native_ad_body));
        assertEquals("Ad social context", text(ad, R.id.native_ad_social_context));
        assertEquals("Sponsored", text(ad, R.id.native_ad_sponsored_label));
        Button callToAction = ad.findViewById(R.id.native_ad_call_to_action);
        assertEquals("Learn more", callToAction.getText().toString());
        assertEquals(View.VISIBLE, callToAction.getVisibility());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void onlyASecondBackWithinTwoSecondsLeaves() {
        NewVideoViewActvity activity = open();
        activity.onBackPressed();
        assertEquals("Please click BACK again to EXITS", ShadowToast.getTextOfLatestToast());
        // The first back press also stores backAds in "audio_song_prefs", the same preference file
        // that PreferenceManager.setBackAds writes.
        assertTrue(activity.getSharedPreferences("audio_song_prefs", Context.MODE_PRIVATE).getBoolean("backAds", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // At exactly 2000 ms after the first press, this press does not close the screen and
        // starts a new window instead; the press straight after it, still at 2000 ms, does close
        // it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
