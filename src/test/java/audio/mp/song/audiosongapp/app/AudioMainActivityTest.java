/*
 * Checks AudioMainActivity on a stream served by the local server. It covers the round play
 * button, the seek label, the menu download to external storage, playing again after a player
 * error, and the storage permission request. ShadowMediaPlayer is given the stream's length, 58 s,
 * and the time it takes to prepare. With these values the test can move the main looper forward by
 * the preparation time and know when playback starts.
 */
package audio.mp.song.audiosongapp.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import gujarati.sax.callrecodings.viralcall.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class AudioMainActivityTest extends WithYouTube {
    String url;

    /** Opens the screen on a stream that lasts 58 s and takes the given time to prepare. */
    AudioMainActivity open(int preparationDelay) {
        url = youTube.origin() + "/stream/sxGarba0004.mp3";
        // The same URL string goes into the intent, so the player shadow gets this length and
        // preparation delay when the activity sets it as the data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(58000, preparationDelay));
        Intent intent = new Intent().putExtra("videoId", url).putExtra("title", "Evening Sax Song Live");
        return Robolectric.buildActivity(AudioMainActivity.class, intent).setup().get();
    }

    @Test
    public void theRoundButtonPlaysAndASecondTapStops() {
        AudioMainActivity activity = open(500);
        assertEquals("Evening Sax Song Live", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
        activity.playButton.performClick();
        // Right after the tap, playback has not started, because preparation only completes once
        // the looper has moved on by the 500 ms delay.
        assertFalse(activity.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(58000, activity.seekBar.getMax());
        // 9400 ms is shown as 0:10 while 3000 ms is shown as 0:03, so the label does more than cut
        // off the spare milliseconds.
        activity.seekBar.setProgress(9400);
        assertEquals("0:10", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        activity.seekBar.setProgress(3000);
        assertEquals("0:03", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        activity.playButton.performClick();
        // The second tap releases the player and clears the field, and the seek bar goes back to
        // 0.
        assertNull(activity.mediaPlayer);
        assertEquals(0, activity.seekBar.getProgress());
    }

    @Test
    public void theMenuDownloadSavesTheStreamUnderTheTitle() throws Exception {
        AudioMainActivity activity = open(0);
        shadowOf(activity).clickMenuItem(R.id.down);
        assertEquals("Download Requesting......", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Download Folder"));
        assertTrue(ShadowToast.showedToast("Download Start......"));
        // The title loses its spaces, "Evening Sax Song Live" becoming "EveningSaxSongLive.mp3" in
        // the "Audio Song" folder, and its bytes must equal the served stream file.
        File saved = new File(Environment.getExternalStorageDirectory(), "Audio Song/EveningSaxSongLive.mp3");
        assertArrayEquals(Files.readAllBytes(new File("stubs/standin/youtube/streams/sxGarba0004.mp3").toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aTapAfterAFailedAttemptPlaysTheStream() {
        // Calls that the player's states don't allow fail as on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
        // A negative preparation delay means preparation never completes on its own, so the error
        // can be raised while the player is still preparing.
        AudioMainActivity activity = open(-1);
        activity.playButton.performClick();
        shadowOf(activity.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        // The stream is registered again with no delay, so the second attempt prepares at once and
        // plays after one idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(58000, 0));
        activity.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void theStoragePermissionIsAskedForAgainAfterADenial() {
        // Reporting that a rationale should be shown stands for an earlier denial; opening the
        // screen must still ask for WRITE_EXTERNAL_STORAGE.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        AudioMainActivity activity = open(0);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
