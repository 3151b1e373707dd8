package audio.mp.song.audiosongapp.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import audio.mp.song.audiosongapp.app.Model.Ditem;
import audio.mp.song.audiosongapp.app.Player.URLMediaPlayerActivity;
import audio.mp.song.audiosongapp.app.Utils.PreferenceManager;

import com.d.a.a.a_2;
import com.d.a.a.f;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import gujarati.sax.callrecodings.viralcall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one video id taken from the launching intent: it requests that video's watch page,
 * adds one button per stream entry found in the reply, and hosts a banner, an interstitial and a
 * native ad.
 */
public class ProcessingMainActivity extends AppCompatActivity {

    String videoId = "";
    String title = "";
    ArrayList<Ditem> items = new ArrayList<>();
    InterstitialAd interstitialAd;
    TextView titleView;
    ProgressBar progressBar;
    LinearLayout buttonContainer;
    RelativeLayout loadingLayout;
    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window closes the screen.
     */
    boolean exitPending =false;
    LinearLayout nativeAdView, nativeAdContainer;
    NativeAd nativeAd;
    private AdView bannerAd;
    /** Posts the delayed ads, which are dropped when the screen is destroyed. */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.start_app_aduint), true);
        StartAppAd.disableSplash();

        setContentView(R.layout.process_activity_main);
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            videoId = b.getString("videoId");
            title = b.getString("title");
            new StringBuilder().append("onCreate: ").append(videoId).append(" ").append(title);
        }
        loadingLayout = (RelativeLayout) findViewById(R.id.rl1);
        buttonContainer = (LinearLayout) findViewById(R.id.ll);
        titleView = (TextView) findViewById(R.id.tv);

        bannerAd = new AdView(this, getString(R.string.banner_placement), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }
        });
        bannerAd.loadAd();
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_placement));
        interstitialAd.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.pb);
        titleView.setText(title);
        String url = "https://www.youtube.com/watch?v=" + videoId + "&pbj=1";
        // The loading layout stays visible until a non-null array arrives; the failure callback
        // shows it again.
        showLoading();
        fetchSongDetail(url);
        nativeAd = new NativeAd(this, getString(R.string.native_placement));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Drops callbacks for any object other than the current field, and any that arrive
                // after the field is null.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                nativeAd.unregisterView();

                nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(ProcessingMainActivity.this);
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.list_item_fbads, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(ProcessingMainActivity.this, nativeAd);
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
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        });
        // Initiate a request to load an ad.
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Items is cleared first, so button index j always matches items index j for this reply.
     */
    private void fetchSongDetail(String url) {
        items.clear();
        a_2 client = new a_2();
        // These headers go with the request below; the reply is handled as a JSON array.
        client.a("x-youtube-client-version", "2.20181003");
        client.a("x-youtube-client-name", "1");
        client.a(url, new f() {
            @Override
            public void a(JSONArray arr) {
                new StringBuilder().append("onSuccess: ").append(1).append(arr);
                if (arr != null) {
                    loadingLayout.setVisibility(View.GONE);
                    try {
                        // An array of one or two elements passes this check, and getJSONObject(2)
                        // then throws; the catch below absorbs that and no buttons are added.
                        if (arr.length() > 0) {
                            // the third element of the response carries the player configuration
                            JSONObject obj = arr.getJSONObject(2);
                            if (obj.has("player") && !obj.isNull("player")) {
                                JSONObject playerObject = obj.getJSONObject("player");
                                JSONObject argObject = playerObject.getJSONObject("args");
                                StringBuffer buffer = new StringBuffer();
                                // player_response holds a JSON document as a string, so it is
                                // parsed a second time below.
                                buffer.append(argObject.getString("player_response"));
                                new StringBuilder().append("onSuccess: ").append(1).append(buffer);
                                JSONObject jsonObject = new JSONObject(buffer.toString());
                                if (jsonObject.has("streamingData") && !jsonObject.isNull("streamingData")) {
                                    JSONObject streamingObject = jsonObject.getJSONObject("streamingData");
                                    // getJSONArray throws if "formats" is missing, which ends
                                    // parsing with no buttons.
                                    JSONArray formatArray = streamingObject.getJSONArray("formats");
                                    new StringBuilder().append("onSuccess: ").append(1).append(formatArray);
                                    if (formatArray != null) {
                                        for (int i = 0; i < formatArray.length(); i++) {
                                            JSONObject format = formatArray.getJSONObject(i);
                                            new StringBuilder().append("onSuccess: ").append(1).append(format);
                                            // All three Ditem fields get the same url string.
                                            Ditem item = new Ditem(format.getString("url"), format.getString("url"), format.getString("url"));
                                            items.add(item);
                                        }
                                        for (int j = 0; j < items.size(); j++) {
                                            new StringBuilder().append("onSuccess: ").append(items.get(j).getLink());
                                            final Button button = new Button(ProcessingMainActivity.this);
                                            // The view id is set to the list index, and id_
                                            // captures it for the click handler; the third button
                                            // gets id 2 and opens items.get(2).
                                            button.setId(j);
                                            final int id_ = button.getId();
                                            button.setText("Link: " + j);
                                            // Context.getColor(int) needs API 23; on older devices
                                            // the button keeps its default text color.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                button.setTextColor(getApplicationContext().getColor(R.color.white));
                                            }
                                            button.setBackground(getDrawable(R.drawable.btn));
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                            );
                                            // setMargins takes pixels, so this is 8 px on every
                                            // side at any screen density.
                                            params.setMargins(8, 8, 8, 8);

                                            button.setLayoutParams(params);
                                            buttonContainer.addView(button);
                                            button.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent i = new Intent(ProcessingMainActivity.this, URLMediaPlayerActivity.class);
                                                    // The stream url is passed under the "videoId" key,
                                                    // together with the title.
                                                    i.putExtra("videoId", items.get(id_).getLink());
                                                    i.putExtra("title", title);
                                                    startActivity(i);
                                                }
                                            });

                                        }

                                    }
                                }

                            }
                        }
                    } catch (JSONException e) {
                        // A reply without the expected fields shows the loading layout and the
                        // error, as a failed request does.
                        e.printStackTrace();
                        showLoading();
                        Toast.makeText(ProcessingMainActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                }

                //-----------------showing interstitial after 2 mins-------------------//

                final Runnable r = new Runnable() {
                    public void run() {
                        StartAppAd.showAd(ProcessingMainActivity.this);
                        // The second ad is shown only when the field is non-null, loaded and not
                        // invalidated.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            if (!interstitialAd.isAdInvalidated()) {
                                interstitialAd.show();
                            }
                        }
                    }
                };

                handler.postDelayed(r, 120000);
            }

            @Override
            public void a(String s, Throwable throwable) {
                // On failure the loading layout is shown again and s is shown as a toast;
                // String.valueOf turns a null s into "null".
                showLoading();
                Toast.makeText(ProcessingMainActivity.this, String.valueOf(s), Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {

        if (exitPending) {
            super.onBackPressed();
        } else {


            // Runs only on the first press of each pair, not on the press that exits.
            PreferenceManager.setBackAds(getApplicationContext());
            exitPending = true;
            String msg = "Please click BACK again to EXITS";
            SpannableStringBuilder biggerText = new SpannableStringBuilder(msg);
            // The span covers the whole message, so all of it is drawn at 1.35 times the normal
            // size.
            biggerText.setSpan(new RelativeSizeSpan(1.35f), 0, msg.length(), 0);
            Toast.makeText(this, biggerText, Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);

        }

    }
}
