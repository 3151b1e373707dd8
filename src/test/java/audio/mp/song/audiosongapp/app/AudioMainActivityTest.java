package audio.mp.song.audiosongapp.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import gujarati.sax.callrecodings.viralcall.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class AudioMainActivityTest extends WithYouTube {
    AudioMainActivity open() {
        String url = youTube.origin() + "/stream/sxGarba0004.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(58000, 0));
        Intent intent = new Intent().putExtra("videoId", url).putExtra("title", "Evening Sax Song Live");
        return Robolectric.buildActivity(AudioMainActivity.class, intent).setup().get();
    }

    @Test
    public void theRoundButtonPlaysAndASecondTapStops() {
        AudioMainActivity activity = open();
        assertEquals("Evening Sax Song Live", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
        activity.playButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(58000, activity.seekBar.getMax());
        activity.seekBar.setProgress(9400);
        assertEquals("0:10", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        activity.seekBar.setProgress(3000);
        assertEquals("0:03", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        activity.playButton.performClick();
        assertNull(activity.mediaPlayer);
        assertEquals(0, activity.seekBar.getProgress());
    }

    @Test
    public void theMenuDownloadSavesTheStreamUnderTheTitle() throws Exception {
        AudioMainActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.down);
        assertEquals("Download Requesting......", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Download Folder"));
        assertTrue(ShadowToast.showedToast("Download Start......"));
        File saved = new File(Environment.getExternalStorageDirectory(), "Audio Song/EveningSaxSongLive.mp3");
        assertArrayEquals(Files.readAllBytes(new File("stubs/standin/youtube/streams/sxGarba0004.mp3").toPath()),
                Files.readAllBytes(saved.toPath()));
    }
}
