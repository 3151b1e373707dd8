/*
 * Plays an audio stream whose URL and title come from the launching intent, shows banner, native
 * and interstitial ads, and can download the same URL as an mp3 into a folder on external storage.
 * The play button calls playMusic, which toggles the shared MediaPlayer. Starting prepares the
 * player asynchronously, then begins playback and a background thread (run) that copies the
 * position into the seek bar once a second. stopPlayback releases the player and sets the field to
 * null, so playMusic must create a new one before the next start, and the seek bar listener and
 * run check for null. Leaving the screen takes two back presses within two seconds.
 */
package audio.mp.song.audiosongapp.app;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import audio.mp.song.audiosongapp.app.Utils.PreferenceManager;

import com.c.g_2;
import com.facebook.ads.AdView;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import gujarati.sax.callrecodings.viralcall.R;

import java.io.File;

public class AudioMainActivity extends AppCompatActivity implements Runnable {
    /**
     * Once the stream is prepared, its max is the track duration in milliseconds, and progress is
     * the playback position in the same unit.
     */
    SeekBar seekBar;
    private AdView bannerAd;
    String placeholder = "";
    String title = "";
    FloatingActionButton playButton;
    TextView titleView;
    /**
     * Shared by the UI thread and the progress thread. stopPlayback sets it to null and playMusic
     * creates a new player.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * True only inside a playMusic call that has just stopped playback, so that call does not
     * start it again. The same call resets it to false.
     */
    boolean paused = false;
    /**
     * Default data source, replaced by the intent extra in onCreate; it serves both as the
     * playback source and as the download URL.
     */
    String videoUrl = "https://r2---sn-bu2a-nu8e.googlevideo.com/videoplayback?txp=5431432&mime=video%2F3gpp&expire=1546608941&ipbits=0&initcwndbps=442500&c=WEB&gir=yes&fvip=2&mn=sn-bu2a-nu8e%2Csn-cvh7knes&mm=31%2C29&key=yt6&clen=2333832&signature=2BAFC69D9B9F08CDF2B8023EE44CECABFB727F9A.8EF96A4B1455BD9192199096C82299D9DEBD906E&ms=au%2Crdu&ei=zQwvXPb9Itek1Aa19JjQCQ&mv=m&pl=24&mt=1546587221&requiressl=yes&itag=17&lmt=1541083133426269&ip=203.0.113.100&dur=235.264&sparams=clen%2Cdur%2Cei%2Cgir%2Cid%2Cinitcwndbps%2Cip%2Cipbits%2Citag%2Clmt%2Cmime%2Cmm%2Cmn%2Cms%2Cmv%2Cpcm2cms%2Cpl%2Crequiressl%2Csource%2Cexpire&source=youtube&pcm2cms=yes&id=o-ACg_S8KYRvJWx8MkXUhyC6YlgYZOhgs7Wn8aTwDr1mIR";
    /**
     * Assigned by NativeAdListener when the native ad loads.
     */
    LinearLayout nativeAdContainer,nativeAdView;
    NativeAd nativeAd;
    InterstitialAd interstitialAd;
    /**
     * True for two seconds after the first back press; a second press inside that window leaves
     * the screen.
     */
    boolean exitPending = false;
    /** Posts the delayed ad, which is dropped when the screen is destroyed. */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_play_activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString yields null for a missing key, and that null then replaces the
            // default value.
            videoUrl = extras.getString("videoId");
            title = extras.getString("title");
        }
        playButton = findViewById(R.id.button);
        titleView = findViewById(R.id.tv);
        titleView.setText(title);
        // Checks for a missing write permission. The
        // request is made whenever it is missing, also after an earlier denial.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                0);
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMusic();
            }
        });
        // The banner is added to its container before loading, so it shows as soon as it is
        // filled.
        bannerAd = new AdView(this, getString(R.string.banner_placement), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new BannerAdListener(this));
        bannerAd.loadAd();
        // NativeAdListener builds the native ad's layout only after this load completes. The flag
        // caches all of the ad's media.
        nativeAd = new NativeAd(this, getString(R.string.native_placement));
        nativeAd.setAdListener(new NativeAdListener(this));
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        // Loaded here so it may be ready when InterstitialAdRunnable checks it two minutes after a
        // download request.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_placement));
        interstitialAd.loadAd();
        final TextView timeView = findViewById(R.id.textView);
        seekBar = findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar1) {
                // A drag is applied only when it is released and only while playing; the progress
                // is already in milliseconds, matching the duration the max was set to.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(seekBar1.getProgress());
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                timeView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                timeView.setVisibility(View.VISIBLE);
                // The millisecond progress becomes an m:ss label rounded up. For example, 65300
                // gives 65.3 s, which becomes 66, shown as "1:06" with the padding zero.
                float secs = progress / 1000.0F;
                int rounds = (int) Math.ceil(secs);
                if (rounds % 60 < 10) {
                    timeView.setText(rounds / 60 + ":0" + String.valueOf(rounds % 60));
                } else {
                    timeView.setText(rounds / 60 + ":" + String.valueOf(rounds % 60));
                }
                // Keep the time label centred over the seek bar thumb
                double percent = progress / (double) seekBar.getMax();
                int offset = seekBar.getThumbOffset();
                int seekWidth = seekBar.getWidth();
                // Thumb travel is the bar width minus two thumb offsets. With width 1000, offset
                // 20, percent 0.5 and label width 100, val is 480 and x is seekBar.getX() + 20 +
                // 480 - 10 - 25, that is getX() + 465.
                int val = (int) Math.round(percent * (seekWidth - 2 * offset));
                int labelWidth = timeView.getWidth();
                timeView.setX(offset + seekBar.getX() + val
                        - Math.round(percent * offset) - Math.round(percent * labelWidth / 2));
                // A progress change while a player exists but is not playing, as after the track
                // ends, releases it and resets the bar. The setProgress(0) call re-enters this
                // listener with 0, which the progress > 0 test stops.
                if (progress > 0 && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    stopPlayback();
                    playButton.setImageDrawable(ContextCompat.getDrawable(
                            AudioMainActivity.this,
                            android.R.drawable.ic_media_play));
                    seekBar.setProgress(0);
                }
            }
        });
    }
    /**
     * Toggles playback from the play button. A tap while playing stops and releases the player.
     * Any other tap resets the player, sets the URL and starts asynchronous preparation.
     */
    private void playMusic() {
        try {
            Toast.makeText(AudioMainActivity.this, "Process......",
                    Toast.LENGTH_SHORT).show();
            // This branch sets paused, which makes the start branch below skip, so a single tap
            // cannot stop the player and then start it again.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopPlayback();
                seekBar.setProgress(0);
                paused = true;
                playButton.setImageDrawable(ContextCompat.getDrawable(
                        AudioMainActivity.this,
                        android.R.drawable.ic_media_play));
            }
            if (!paused) {
                // Required after stopPlayback, which sets the field to null.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                playButton.setImageDrawable(ContextCompat.getDrawable(
                        AudioMainActivity.this,
                        android.R.drawable.ic_media_pause));
                // A player left by a failed attempt is reset, so its data source can be set again.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(videoUrl);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The stream is prepared in the background, and it plays once it is ready. Any
                // failure in this method is only logged.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.setVolume(0.5f, 0.5f);
                        mediaPlayer.setLooping(false);
                        // Matches the seek bar's range to the track length, so the progress thread
                        // and the seek listener can both use milliseconds.
                        seekBar.setMax(mediaPlayer.getDuration());
                        mediaPlayer.start();
                        // Each start launches a new thread running this class's run method.
                        new Thread(AudioMainActivity.this).start();
                    }
                });
                mediaPlayer.prepareAsync();
            }
            // Clears the stop marker so the next tap starts playback again.
            paused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void run() {
        try {
            // Read before the loop, so the first check compares the position at start against the
            // total.
            int currentPosition = mediaPlayer.getCurrentPosition();
            int total = mediaPlayer.getDuration();
            while (mediaPlayer != null && mediaPlayer.isPlaying() && currentPosition < total) {
                try {
                    Thread.sleep(1000);
                    currentPosition = mediaPlayer.getCurrentPosition();
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    return;
                }
                seekBar.setProgress(currentPosition);
            }
        } catch (Exception e) {
            // stopPlayback released or cleared the player between two of the calls above.
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending interstitial post so it cannot run after the screen is gone, then
        // releases the player, which ends the progress loop.
        handler.removeCallbacksAndMessages(null);
        stopPlayback();
    }
    void stopPlayback() {
        // Calling it again does nothing, because the field is already null.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            PreferenceManager.setBackAds(getApplicationContext());
            exitPending = true;
            SpannableStringBuilder snackbarText = new SpannableStringBuilder(
                    "Please click BACK again to EXITS");
            // Enlarges the whole prompt to 1.35 times the normal text size.
            snackbarText.setSpan(new RelativeSizeSpan(1.35f), 0,
                    "Please click BACK again to EXITS".length(), 0);
            Toast.makeText(this, snackbarText, Toast.LENGTH_LONG).show();
            // Uses a new Handler, not the field, so onDestroy's removal does not cancel it; it
            // only clears the flag.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the download item is handled; every other item, and this one after the download
            // starts, goes to the superclass.
            case R.id.down:
                // Show ads two minutes after the download request
                handler.postDelayed(new InterstitialAdRunnable(this), 120000);
                String url = videoUrl;
                String outputName = title;
                // The download uses the same URL as playback, and the title as the file name.
                downloadAudio(url, outputName);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    private void downloadAudio(String fileURL, String outputName) {
        // Makes a folder named after the app_name string under the external storage root, creating
        // any missing parent folders.
        Toast.makeText(AudioMainActivity.this, "Download Requesting......",
                Toast.LENGTH_SHORT).show();
        File dirr = new File(Environment.getExternalStorageDirectory(),
                getApplicationContext().getString(R.string.app_name));
        if (!dirr.exists())
            dirr.mkdirs();
        // The last path segment of the URL, given only to the result listener; the saved file is
        // named from the title instead.
        String fileName = new File(fileURL).getName();
        // The output name is the title with spaces removed plus ".mp3", so "My Song" becomes
        // "MySong.mp3".
        com.c.f.a_2 request = g_2
                .a(fileURL, dirr.getAbsolutePath(), outputName.replace(" ", "") + ".mp3")
                .a();
        // Each of these listeners keeps a reference to this activity. The result listener is
        // passed last, along with the folder, the name taken from the URL, and the type "d".
        request.n = new DownloadStartListener(this);
        request.o = new DownloadCancelListener(this);
        request.p = new DownloadErrorListener(this);
        request.l = new DownloadProgressListener(this);
        request.a(new DownloadResultListener(this, dirr, fileName, "d"));
    }
}
