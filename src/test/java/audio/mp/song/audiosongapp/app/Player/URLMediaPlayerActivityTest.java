/*
 * Drives URLMediaPlayerActivity through an ActivityController, so that one test can take it
 * through pause, stop and destroy. The tests cover the progress dialog shown while the stream
 * prepares, the time labels in hh:mm:ss, the Play, Pause, Stop and ±5 s buttons found by their
 * labels, the seek bar, the download, a data source that cannot be set, the double back press, and
 * teardown. The private fields mediaPlayer, handler and progressRunnable are read by reflection,
 * so renaming them breaks these tests.
 */
package audio.mp.song.audiosongapp.app.Player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import audio.mp.song.audiosongapp.app.WithYouTube;

import gujarati.sax.callrecodings.viralcall.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class URLMediaPlayerActivityTest extends WithYouTube {
    ActivityController<URLMediaPlayerActivity> controller;
    URLMediaPlayerActivity activity;

    /** Opens the player on a stream that the host is told lasts 1:02:05 and takes 100 ms to prepare. */
    void open(String stream) {
        String url = youTube.origin() + "/stream/" + stream;
        // 3725000 ms is 1 h 2 min 5 s, which the total time label shows as "01:02:05"; preparation
        // takes 100 ms of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3725000, 100));
        Intent intent = new Intent().putExtra("videoId", url).putExtra("title", "Sax Song for Weddings");
        // The controller is kept so that the lifecycle can be driven later, after setup() has run
        // create, start and resume.
        controller = Robolectric.buildActivity(URLMediaPlayerActivity.class, intent).setup();
        activity = controller.get();
    }

    MediaPlayer player() {
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void click(String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case, and
        // the first match in tree order is clicked; the idle then runs the work the click posts.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsOncePreparedAndShowsTotalAndCurrentTime() {
        open("sxMelody003.mp3");
        // The dialog stays open and the player is idle until the 100 ms preparation delay has
        // passed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(player().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(player().isPlaying());
        // Ten seconds of looper time move the current time label to "00:00:10".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("01:02:05", text(R.id.totalTime));
        assertEquals("00:00:10", text(R.id.currentTime));
    }

    @Test
    public void controlsPauseStopAndSeekWithinTheStream() {
        open("sxMelody003.mp3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click("Pause");
        assertFalse(player().isPlaying());
        int paused = player().getCurrentPosition();
        click("+5s");
        // "+5s" moves the position forward by exactly 5000 ms from where playback paused.
        assertEquals(paused + 5000, player().getCurrentPosition());
        click("-5s");
        click("-5s");
        // From paused + 5000, two taps of "-5s" take away 10000 ms; for a position of 0 that gives
        // 5000, then 0, and it is held at 0 instead of going negative.
        assertEquals(0, player().getCurrentPosition());
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // The listener is called directly with fromUser set to true, the case a user drag
        // produces, 3000 ms before the end.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3722000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3722000, player().getCurrentPosition());
        click("+5s");
        // 3722000 + 5000 would pass the length, so the position stops at 3725000.
        assertEquals(3725000, player().getCurrentPosition());
        click("Play");
        click("Stop");
        assertFalse(player().isPlaying());
        // Stop puts the position back at 0, and a later Play still starts the stream.
        assertEquals(0, player().getCurrentPosition());
        click("Play");
        assertTrue(player().isPlaying());
    }

    @Test
    public void aStreamThatCannotBeSetClosesTheScreen() {
        String url = youTube.origin() + "/stream/sxMelody003.mp3";
        // Setting this URL as the data source then throws an IOException, so the screen shows
        // "File not found" and closes during setup.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreadable"));
        activity = Robolectric.buildActivity(URLMediaPlayerActivity.class, new Intent().putExtra("videoId", url)).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesTheStreamUnderTheTitle() throws Exception {
        open("sxMelody003.mp3");
        activity.findViewById(R.id.down).performClick();
        assertEquals("Download Requesting......", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Download Folder"));
        assertTrue(ShadowToast.showedToast("Download Start......"));
        // The folder toast comes last, after the start toast.
        assertEquals("Download Folder Name: Audio Song Phone Storage", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "Audio Song/SaxSongforWeddings.mp3");
        assertArrayEquals(Files.readAllBytes(new File("stubs/standin/youtube/streams/sxMelody003.mp3").toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aRefusedDownloadSaysSomethingWrong() throws Exception {
        // The server does not serve this name, so the download fails and the error callback shows
        // "something wrong!!!" after "Download Start......".
        open("missing.mp3");
        activity.findViewById(R.id.down).performClick();
        waitUntil(() -> "something wrong!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("Download Start......"));
    }

    @Test
    public void aSecondBackWithinTwoSecondsLeavesAndReleasesThePlayer() {
        open("sxMelody003.mp3");
        activity.onBackPressed();
        assertEquals("Double BACK again work", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press, with no looper time between the two, closes the screen and releases
        // the player, so the field reads null.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(player());
    }

    @Test
    public void leavingTheScreenWithoutTheSecondBackReleasesThePlayerAndEndsItsLoop() {
        open("sxMelody003.mp3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MediaPlayer player = player();
        Handler handler = ReflectionHelpers.getField(activity, "handler");
        // Going through pause, stop and destroy without the second back press still releases the
        // player, which reaches END, and removes progressRunnable from the handler.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(activity, "progressRunnable")));
    }
}
