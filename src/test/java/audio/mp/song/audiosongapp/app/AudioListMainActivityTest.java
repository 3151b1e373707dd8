/*
 * Checks AudioListMainActivity against the local catalogue server that the base class starts
 * before each test. Each test builds a new activity and then checks one of these: the rows of the
 * first page, paging by scroll, a tap on an item, the layouts shown while a request is pending or
 * has failed, and a failed next page. Two things tell the test that the work is done: bottomLayout
 * becomes visible once the first page has come, and channelList grows when a page is added. The
 * paging test also reads the continuation token that PreferenceManager keeps in a static field
 * between pages.
 */
package audio.mp.song.audiosongapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import audio.mp.song.audiosongapp.app.Model.ChannelData;
import audio.mp.song.audiosongapp.app.Utils.PreferenceManager;

import com.d.a.a.a_2;

import gujarati.sax.callrecodings.viralcall.R;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AudioListMainActivityTest extends WithYouTube {
    AudioListMainActivity activity;

    void launchAndWaitForFirstPage() throws InterruptedException {
        // setup() runs create, start and resume, which sends the first request; the wait then runs
        // replies posted to the main looper.
        activity = Robolectric.buildActivity(AudioListMainActivity.class).setup().get();
        waitUntil(() -> activity.bottomLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Scrolls the page from its top to its end twice before the reply, which asks for one page
     * only, and waits for the list to grow.
     */
    void scrollToEndAndWait() throws InterruptedException {
        int before = activity.channelList.size();
        // Runs posted main-thread work first, so the grid is laid out to its current height before
        // the scroll measures it.
        shadowOf(Looper.getMainLooper()).idle();
        NestedScrollView scrollView = activity.findViewById(R.id.scrollView);
        for (int i = 0; i < 2; i++) {
            // Going back to the top first makes the next scrollTo a real change of position, so
            // the scroll listener fires each time.
            scrollView.scrollTo(0, 0);
            scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
        }
        waitUntil(() -> activity.channelList.size() > before);
        // The pause and second idle let any further reply from the double scroll reach the list
        // before the caller counts items.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstPageShowsEachVideoWithItsFieldsAndDropsOneThatLacksAField() throws Exception {
        launchAndWaitForFirstPage();
        assertEquals(View.GONE, activity.topLayout.getVisibility());
        // The getChildAt(indexOf(...)) lookups below depend on the rows being in the same order as
        // channelList.
        assertEquals(11, activity.recyclerView.getChildCount());
        View item = activity.recyclerView.getChildAt(activity.channelList.indexOf(find("sxMelody003")));
        assertEquals("Sax Song for Weddings", ((TextView) item.findViewById(R.id.title)).getText().toString());
        assertEquals("1:02:05", ((TextView) item.findViewById(R.id.tv_TimeDuration)).getText().toString());
        assertEquals("1,204 views", ((TextView) item.findViewById(R.id.viewCount)).getText().toString());
        // find returns null for a dropped video, and indexOf(null) gives -1 because the list holds
        // no null entries.
        assertEquals(-1, activity.channelList.indexOf(find("sxGarba0002")));
    }

    ChannelData find(String id) {
        for (ChannelData item : activity.channelList) {
            if (item.getVideoId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void scrollingToTheEndAppendsTheContinuationThenTheChannelGrid() throws Exception {
        launchAndWaitForFirstPage();
        scrollToEndAndWait();
        // The continuation adds two videos, so 11 + 2 = 13, and the stored token then reads "so".
        assertEquals(13, activity.channelList.size());
        assertEquals("so", PreferenceManager.Getnextcursor());
        scrollToEndAndWait();
        // The channel's first grid page: twelve videos less the one that lacks its length.
        assertEquals(24, activity.channelList.size());
        assertNotNull(find("sxGarba0015"));
        // The grid page leaves a token, so one more scroll loads again: 24 + 1 = 25, after which
        // the token is "so".
        assertNotEquals("so", PreferenceManager.Getnextcursor());
        scrollToEndAndWait();
        assertEquals(25, activity.channelList.size());
        assertEquals("so", PreferenceManager.Getnextcursor());
        // Nothing is left: a further scroll loads the channel grid no second time.
        ShadowToast.reset();
        NestedScrollView scrollView = activity.findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 0);
        scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
        // A longer wait than in the helper, so that an unwanted load would have time to change the
        // count or show a toast.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, activity.channelList.size());
        // No toast at all means that neither a "Fail" toast nor any other toast appeared.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void tappingAnItemOpensItsStreamLinks() throws Exception {
        launchAndWaitForFirstPage();
        View item = activity.recyclerView.getChildAt(activity.channelList.indexOf(find("sxGarba0004")));
        item.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProcessingMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("sxGarba0004", started.getStringExtra("videoId"));
        assertEquals("Evening Sax Song Live", started.getStringExtra("title"));
    }

    @Test
    public void theTopLayoutShowsWhileTheRequestIsPendingAndAgainWhenItFails() throws Exception {
        // A socket on a free loopback port with a backlog of one never accepts the connection, so
        // the request hangs until close() makes it fail.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty(a_2.ORIGIN_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
        activity = Robolectric.buildActivity(AudioListMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.topLayout.getVisibility());
        assertEquals(View.GONE, activity.bottomLayout.getVisibility());
        silent.close();
        // The failure is shown as a toast whose text is the string "null".
        waitUntil(() -> "null".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.topLayout.getVisibility());
        assertEquals(View.GONE, activity.bottomLayout.getVisibility());
    }

    @Test
    public void aFailedContinuationShowsFail() throws Exception {
        launchAndWaitForFirstPage();
        // Stopping the server before the scroll makes the continuation request fail, so the list
        // keeps its first 11 items.
        youTube.stop();
        NestedScrollView scrollView = activity.findViewById(R.id.scrollView);
        scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
        waitUntil(() -> "Fail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, activity.channelList.size());
    }
}
