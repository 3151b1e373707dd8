/*
 * Plays a video, chosen by the id in the launching intent, in an embedded YouTube player view,
 * with a banner and a native ad below it. The player view is tied to the activity lifecycle. The
 * video loads only after the player reports that it is ready, and it starts from the beginning.
 * Ads load in the same order as in AudioMainActivity: the banner first, then the native ad, which
 * NewVideoNativeAdListener lays out when it arrives. The back button works in the same two-press
 * way as the audio screen.
 */
package audio.mp.song.audiosongapp.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.widget.LinearLayout;
import android.widget.Toast;

import audio.mp.song.audiosongapp.app.Utils.PreferenceManager;

import com.facebook.ads.AdView;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

import gujarati.sax.callrecodings.viralcall.R;

public class NewVideoViewActvity extends AppCompatActivity {
    /**
     * Bundle.getString returns null for a missing key, so this can become null when extras exist
     * but lack "videoId".
     */
    String videoId = "";
    private AdView bannerAd;
    LinearLayout nativeAdContainer,nativeAdView;
    NativeAd nativeAd;
    boolean exitPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view_activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            videoId = extras.getString("videoId");
        }
        final YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Registers the view as a lifecycle observer so it follows this activity's lifecycle.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer youTubePlayer) {
                youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // Reads videoId when the player becomes ready and starts from 0 seconds.
                        youTubePlayer.loadVideo(NewVideoViewActvity.this.videoId, 0);
                    }
                });
            }
        }, true);
        // The banner goes into its container before loading, and NewVideoBannerAdListener receives
        // its events.
        bannerAd = new AdView(this, getString(R.string.banner_placement), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new NewVideoBannerAdListener(this));
        bannerAd.loadAd();
        // All of the ad's media is cached. NewVideoNativeAdListener fills the native_ad_container
        // views once the ad loads.
        nativeAd = new NativeAd(this, getString(R.string.native_placement));
        nativeAd.setAdListener(new NewVideoNativeAdListener(this));
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }
    @Override
    public void onBackPressed() {
        // The first press records the event through PreferenceManager.setBackAds, sets the flag
        // and shows an enlarged toast. A press within the next 2000 ms runs the normal back
        // action.
        if (exitPending) {
            super.onBackPressed();
        } else {
            PreferenceManager.setBackAds(getApplicationContext());
            exitPending = true;
            SpannableStringBuilder snackbarText = new SpannableStringBuilder(
                    "Please click BACK again to EXITS");
            snackbarText.setSpan(new RelativeSizeSpan(1.35f), 0,
                    "Please click BACK again to EXITS".length(), 0);
            Toast.makeText(this, snackbarText, Toast.LENGTH_LONG).show();
            // Clears the flag after two seconds, so a later press asks again instead of leaving
            // the screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }
}
