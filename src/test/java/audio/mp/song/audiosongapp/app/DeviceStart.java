package audio.mp.song.audiosongapp.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.d.a.a.a_2;

import gujarati.sax.callrecodings.viralcall.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.youtube.YouTubeStandIn;

/**
 * The start: does the device's part. It serves the YouTube stand-in's catalogue on this machine,
 * points the HTTP client at it, launches the launcher activity, runs the main looper until the
 * first page has arrived and prints each item that the list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStart {
    @Test
    public void start() throws Exception {
        YouTubeStandIn youTube = new YouTubeStandIn(new File("stubs/standin/youtube/catalogue.json"));
        System.setProperty(a_2.ORIGIN_PROPERTY, youTube.origin());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AudioListMainActivity activity = (AudioListMainActivity) Robolectric
                .buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (int i = 0; i < 1000 && activity.bottomLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            System.out.println(((TextView) item.findViewById(R.id.title)).getText() + " | "
                    + ((TextView) item.findViewById(R.id.tv_TimeDuration)).getText() + " | "
                    + ((TextView) item.findViewById(R.id.viewCount)).getText());
        }
        youTube.stop();
    }
}
