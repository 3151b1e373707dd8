/*
 * Streams audio from a URL passed in the launching intent, shows a player screen with a seek bar
 * and time readout, and can save the stream as an mp3 in a folder named after the app. onCreate
 * starts asynchronous preparation behind a blocking progress dialog; the prepared listener then
 * starts playback, binds the seek bar and starts the progress loop, which reposts itself on the
 * shared handler. The public View-taking methods act on the shared mediaPlayer field, which
 * onBackPressed and onDestroy release and set to null. Play, pause and download also queue delayed
 * ad displays on the same handler, and onDestroy removes them together with the loop.
 */
package audio.mp.song.audiosongapp.app.Player;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import audio.mp.song.audiosongapp.app.Utils.PreferenceManager;

import com.bumptech.glide.Glide;
import com.downloader.Downloader;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartListener;
import com.downloader.request.DownloadRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import gujarati.sax.callrecodings.viralcall.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class URLMediaPlayerActivity extends AppCompatActivity {

    /**
     * Created in onCreate and set to null once released; play, pause, stop and the seek methods
     * call it without a null check, so they rely on it still being set.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Kept only when the intent has no extras; with extras it is replaced by the "videoId" string,
     * and Bundle.getString gives null when that key is absent.
     */
    String videoUrl = "https://r2---sn-bu2a-nu8e.googlevideo.com/videoplayback?txp=5431432&mime=video%2F3gpp&expire=1546608941&ipbits=0&initcwndbps=442500&c=WEB&gir=yes&fvip=2&mn=sn-bu2a-nu8e%2Csn-cvh7knes&mm=31%2C29&key=yt6&clen=2333832&signature=2BAFC69D9B9F08CDF2B8023EE44CECABFB727F9A.8EF96A4B1455BD9192199096C82299D9DEBD906E&ms=au%2Crdu&ei=zQwvXPb9Itek1Aa19JjQCQ&mv=m&pl=24&mt=1546587221&requiressl=yes&itag=17&lmt=1541083133426269&ip=203.0.113.10&dur=235.264&sparams=clen%2Cdur%2Cei%2Cgir%2Cid%2Cinitcwndbps%2Cip%2Cipbits%2Citag%2Clmt%2Cmime%2Cmm%2Cmn%2Cms%2Cmv%2Cpcm2cms%2Cpl%2Crequiressl%2Csource%2Cexpire&source=youtube&pcm2cms=yes&id=o-ACg_S8KYRvJWx8MkXUhyC6YlgYZOhgs7Wn8aTwDr1mIR";
    /**
     * Used as the download file name after removing spaces, so "My Song" is saved as "MySong.mp3"
     * and the empty default gives ".mp3".
     */
    String title = "";
    private SeekBar seekBar;
    /**
     * Created with the activity on the main thread, so the progress loop and the delayed ad tasks
     * run on the UI thread and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Loaded in onCreate and shown only from the delayed task in showInterstitialAd.
     */
    InterstitialAd interstitialAd;

    /**
     * Filled only after the native ad loads; until then both fields are null.
     */
    LinearLayout nativeAdContainer, nativeAdView;
    NativeAd nativeAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras the default URL and empty title stay in place.
        if (extras != null)
        {
            videoUrl = extras.getString("videoId");
            title = extras.getString("title");
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation runs in the background; playback starts only in the prepared listener
            // registered below, not here.
            mediaPlayer.prepareAsync();
            ProgressDialog progDailog = new ProgressDialog(this);
            progDailog.setMessage(getString(R.string.loading));
            // The dialog cannot be dismissed by the user; only onPrepared closes it.
            progDailog.setCancelable(false);
            Window window = progDailog.getWindow();
            window.setGravity(Gravity.CENTER);
            progDailog.show();
            // The layout is set before every findViewById call below, which would otherwise return
            // null.
            setContentView(R.layout.music_player_activity);
            TextView text = (TextView) findViewById(R.id.now_playing_text);
            // The now-playing label is cleared, so the title extra is not displayed.
            text.setText("");
            ImageView imageView = (ImageView) findViewById(R.id.coverImage);
            ImageButton imageButton = (ImageButton) findViewById(R.id.down);
            // Loading through the application context ties the image request to the app rather
            // than to this activity.
            Glide.with(getApplicationContext()).as(Drawable.class).load("https://cdn.pixabay.com/photo/2017/01/18/17/14/girl-1990347_960_720.jpg").into(imageView);

            // The permission is requested whenever it is missing, also after an earlier denial.
            // Request code 0 identifies the result.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
            }
            interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_placement));
            // Loading now gives the ad two minutes to become ready before the first delayed check
            // in showInterstitialAd.
            interstitialAd.loadAd();

            nativeAd = new NativeAd(this, getString(R.string.native_placement));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // Callbacks for another ad object, or after the field is cleared, are ignored.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Any earlier view binding is dropped before the ad is bound to a freshly
                    // inflated view.
                    nativeAd.unregisterView();
                    nativeAdContainer = findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(URLMediaPlayerActivity.this);
                    // Inflated with attachToRoot false so the container's layout params apply,
                    // then added explicitly on the next line.
                    nativeAdView = (LinearLayout) inflater.inflate(R.layout.list_item_fbads, nativeAdContainer, false);
                    nativeAdContainer.addView(nativeAdView);
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(URLMediaPlayerActivity.this, nativeAd);
                    // Index 0 puts the AdChoices view first in its container.
                    adChoicesContainer.addView(adChoicesView, 0);
                    AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction()? View.VISIBLE: View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                    // Only the title and the call-to-action button respond to clicks on the ad.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
                }
            });

            // Asks the SDK to cache all of the ad's media before onAdLoaded fires.
            nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);

            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInterstitialAd();
                    // Downloads the URL currently playing, with type "d" so completion shows the
                    // folder toast.
                    downloadAudio(videoUrl,"d",title);
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    // seekBar is assigned before the loop starts because progressRunnable
                    // dereferences it on every tick.
                    seekBar = (SeekBar) findViewById(R.id.seekBar);
                    progressRunnable.run();
                    progDailog.dismiss();
                }
            });

        } catch (IOException e) {
            // Reached when setDataSource throws; the activity closes and the toast is still shown
            // through its context.
            finish();
            Toast.makeText(this,getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    // Refreshes the seek bar and time labels every 10 ms
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if(mediaPlayer != null)
            {
                int total = mediaPlayer.getDuration();
                // Duration and position are both in milliseconds, so seek bar progress maps
                // directly onto seekTo positions.
                seekBar.setMax(total);

                // For total = 3,725,000 ms: hours = 1; the remainder 125,000 gives minutes = 2;
                // 125,000 % 60,000 = 5,000 gives seconds = 5, shown as "01:02:05".
                long hours = (total / (1000*60*60));
                long minutes = ((total % (1000*60*60)) / (1000*60));
                long seconds = (((total % (1000*60*60)) % (1000*60)) / 1000);
                String durationTime = new StringBuffer()
                        .append(String.format("%02d", hours))
                        .append(":")
                        .append(String.format("%02d",minutes))
                        .append(":")
                        .append(String.format("%02d",seconds))
                        .toString();
                ((TextView)findViewById(R.id.totalTime)).setText(durationTime);

                int currTime = mediaPlayer.getCurrentPosition();
                // Setting progress from code reports fromUser as false, which the listener below
                // relies on to avoid seeking the player to its own position.
                seekBar.setProgress(currTime);

                long hours1 = (currTime / (1000*60*60));
                long minutes1 = ((currTime % (1000*60*60)) / (1000*60));
                long seconds1 = (((currTime % (1000*60*60)) % (1000*60)) / 1000);
                String currTime1 = new StringBuffer()
                        .append(String.format("%02d", hours1))
                        .append(":")
                        .append(String.format("%02d",minutes1))
                        .append(":")
                        .append(String.format("%02d",seconds1))
                        .toString();

                ((TextView)findViewById(R.id.currentTime)).setText(currTime1);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only drags by the user move playback; progress updates made by this loop
                        // are skipped.
                        if(mediaPlayer != null && fromUser){
                            mediaPlayer.seekTo(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

            }
            // The runnable is reposted whether or not mediaPlayer is null, so the loop never ends
            // by itself: it skips its work once the player is released, and onDestroy removes it.
            handler.postDelayed(this, 10);
        }
    };

    public void play(View view) {
        // Resumes from the current position and schedules an ad two minutes later.
        mediaPlayer.start();
        showInterstitialAd();
    }

    public void pause(View view) {
        mediaPlayer.pause();
        showInterstitialAd();
    }

    public void stop(View view) {
        // Seeking to 0 and pausing leaves the player prepared, so play restarts from the beginning
        // without preparing again.
        mediaPlayer.seekTo(0);
        mediaPlayer.pause();
    }

    public void seekForward(View view) {
        // At 232,000 ms of a 235,264 ms track the target 237,000 passes the end, so the player
        // seeks to 235,264 instead.
        int currentPos = mediaPlayer.getCurrentPosition()+5000;
        if(currentPos <= mediaPlayer.getDuration())
        {
            mediaPlayer.seekTo(currentPos);
        }else {
            mediaPlayer.seekTo(mediaPlayer.getDuration());
        }
    }

    public void seekBackward(View view) {
        // At 3,000 ms the target is -2,000, so the player seeks to 0.
        int currentPos = mediaPlayer.getCurrentPosition()-5000;
        if(currentPos >= 0)
        {
            mediaPlayer.seekTo(currentPos);
        }else {
            mediaPlayer.seekTo(0);
        }
    }

    /**
     * Set by the first back press and cleared two seconds later by a delayed task.
     */
    boolean exitPending = false;


    // A second back press within two seconds leaves the screen
    @Override
    public void onBackPressed() {
        if (exitPending) {
            // The second press finishes the activity, then resets and releases the player and
            // clears the field so later null checks skip it.
            super.onBackPressed();
            if(mediaPlayer != null)
            {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else {
            // The first press only reports to PreferenceManager and arms the flag; it does not
            // leave the screen.
            PreferenceManager.setBackAds(getApplicationContext());
            exitPending = true;
            String text = "Double BACK again work";
            SpannableStringBuilder biggerText = new SpannableStringBuilder(text);
            // The span enlarges the whole toast text to 1.35 times its normal size.
            biggerText.setSpan(new RelativeSizeSpan(1.35f), 0, text.length(), 0);
            Toast.makeText(this, biggerText, Toast.LENGTH_LONG).show();
            // A separate local handler, so onDestroy's removal on the field handler does not
            // cancel this reset.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    // However the screen is left, the progress loop and the delayed ads end and the player is
    // released.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback on the field handler, both the progress loop
        // and all queued ad tasks.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Saves the stream to a folder named after the app under external storage, which needs the
     * storage permission requested in onCreate; the file is named from title, not from the URL.
     */
    public final void downloadAudio(String url, final String type, final String title){
        Toast.makeText(this, "Download Requesting......", Toast.LENGTH_SHORT).show();
        final File folder = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(url);
        final String name = file.getName();
        // Spaces are removed from the title before ".mp3" is appended, as in "My Song" to
        // "MySong.mp3".
        DownloadRequest downloadData = Downloader.download(url, folder.getAbsolutePath(), title.replace(" ","")+".mp3").build();
        downloadData.onStartListener = new OnStartListener() {
            @Override
            public void onStart() {
                Toast.makeText(URLMediaPlayerActivity.this, "Download Start......",Toast.LENGTH_SHORT).show();
            }
        };
        downloadData.onPauseListener = new OnPauseListener() {};

        downloadData.onCancelListener = new OnCancelListener() {};
        downloadData.onProgressListener = new OnProgressListener() {};

        downloadData.start(new OnDownloadListener() {

            @Override
            public void onDownloadComplete() {
                StringBuilder s = new StringBuilder();
                s.append(folder).append("/").append(name);

                // Only type "d" shows a message on completion; every caller in this class passes
                // "d".
                if(type.equals("d")){
                    Toast.makeText(getApplicationContext(), "Download Folder Name: " +getString(R.string.app_name)+" Phone Storage", Toast.LENGTH_SHORT).show();
                }else {
                    StringBuilder ss = new StringBuilder();
                    ss.append(folder).append(name);
                }
            }

            @Override
            public void onError() {
                // Any download failure gives the same generic toast, with no detail about the
                // cause.
                Toast.makeText(getApplicationContext(), "something wrong!!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_menu, menu);
        // Inflating into the passed menu and returning the superclass result lets the menu appear.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The menu item shares its id with the download button, so both trigger the same ad and
        // download.
        if (id == R.id.down ) {
            showInterstitialAd();
            downloadAudio(videoUrl,"d",title);
        }
        return super.onOptionsItemSelected(item);
    }

    // Shows the StartApp ad and, once loaded, the interstitial after two minutes
    private void showInterstitialAd() {
        // Every call posts its own delayed task. Repeated presses of play, pause or download
        // therefore queue several ad displays, each two minutes after its press, until the screen
        // is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The StartApp ad is shown whenever the delay expires; the interstitial follows
                // only if it has loaded and the SDK has not invalidated it.
                StartAppAd.showAd(URLMediaPlayerActivity.this);

                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                if (interstitialAd.isAdInvalidated()) {
                    return;
                }
                interstitialAd.show();
            }
        }, 120000);

    }
}
