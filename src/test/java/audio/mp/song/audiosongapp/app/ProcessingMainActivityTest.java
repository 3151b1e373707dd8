/*
 * Opens ProcessingMainActivity for one video id and waits for the server's reply listing that
 * video's stream formats. The tests check the buttons built from that reply and the player each
 * button opens, the error text shown for an unknown video, and when the ads appear. Ad display is
 * seen only through log messages, read back from ShadowLog by tag and message prefix.
 */
package audio.mp.song.audiosongapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import audio.mp.song.audiosongapp.app.Player.URLMediaPlayerActivity;

import gujarati.sax.callrecodings.viralcall.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ProcessingMainActivityTest extends WithYouTube {
    ProcessingMainActivity open(String videoId) {
        Intent intent = new Intent().putExtra("videoId", videoId).putExtra("title", "Sax Song Garba Night");
        return Robolectric.buildActivity(ProcessingMainActivity.class, intent).setup().get();
    }

    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A prefix match is used, so a log message that carries extra text after the expected
            // words still counts.
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsOneButtonPerStreamFormatAndATapOpensThePlayerWithItsUrl() throws Exception {
        ProcessingMainActivity activity = open("sxGarba0001");
        assertEquals("Sax Song Garba Night", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
        waitUntil(() -> activity.buttonContainer.getChildCount() > 0);
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        // The reply for sxGarba0001 has two formats, labelled from zero, so the second button
        // reads "Link: 1".
        assertEquals(2, activity.buttonContainer.getChildCount());
        Button second = (Button) activity.buttonContainer.getChildAt(1);
        assertEquals("Link: 1", second.getText().toString());
        second.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(URLMediaPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The player gets the stream URL of the chosen format under the key "videoId", not the
        // video id itself.
        assertEquals(youTube.origin() + "/stream/sxGarba0001-high.mp3", started.getStringExtra("videoId"));
        assertEquals("Sax Song Garba Night", started.getStringExtra("title"));
    }

    @Test
    public void anUnknownVideoShowsTheLoadingLayoutAndTheReplyText() throws Exception {
        ProcessingMainActivity activity = open("unknown0000");
        waitUntil(() -> "This video is unavailable".equals(ShadowToast.getTextOfLatestToast()));
        // After the error the loading layout stays visible and no buttons are added.
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertEquals(0, activity.buttonContainer.getChildCount());
    }

    @Test
    public void theInterstitialAndStartAppAdsShowTwoMinutesAfterTheLinksArrive() throws Exception {
        ProcessingMainActivity activity = open("sxGarba0001");
        waitUntil(() -> activity.buttonContainer.getChildCount() > 0);
        // Nothing has been logged after 119 s, and both ads show after one more second, so the
        // delay is 120 s from the moment the links arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertFalse(logged("AdStandIn", "interstitial shown"));
        assertFalse(logged("StartAppStandIn", "ad shown"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(logged("AdStandIn", "interstitial shown"));
        assertTrue(logged("StartAppStandIn", "ad shown"));
    }
}
