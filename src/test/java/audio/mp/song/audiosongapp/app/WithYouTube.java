package audio.mp.song.audiosongapp.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.d.a.a.a_2;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.youtube.YouTubeStandIn;

/** Serves the YouTube stand-in's catalogue on this machine for each test, and waits for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithYouTube {
    protected YouTubeStandIn youTube;

    @Before
    public void startYouTube() throws Exception {
        youTube = new YouTubeStandIn(new File("stubs/standin/youtube/catalogue.json"));
        System.setProperty(a_2.ORIGIN_PROPERTY, youTube.origin());
    }

    @After
    public void stopYouTube() {
        youTube.stop();
        System.clearProperty(a_2.ORIGIN_PROPERTY);
    }

    /** Runs what other threads post to the main looper until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
