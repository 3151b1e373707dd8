/*
 * Builds a grid of video entries from YouTube JSON pages and adds more entries as the enclosing
 * NestedScrollView is scrolled. onCreate sends a search request for the query2 string. Its success
 * callback walks the result JSON, turns each videoRenderer into a ChannelData in channelList, and
 * installs an AudioRvListAdapter. Paging state is the continuation token kept through
 * PreferenceManager plus the channelLoaded flag. Each load-more sends the saved token, and a "so"
 * token switches to the query1 channel request, whose own tokens then continue the channel grid.
 * Load-more callbacks post a two-minute delayed ad on handler, and onDestroy clears those posts.
 */
package audio.mp.song.audiosongapp.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import audio.mp.song.audiosongapp.app.Adapter.AudioRvListAdapter;
import audio.mp.song.audiosongapp.app.Model.ChannelData;
import audio.mp.song.audiosongapp.app.Utils.EndlessParentScrollListener;
import audio.mp.song.audiosongapp.app.Utils.PreferenceManager;

import com.d.a.a.a_2;
import com.d.a.a.f;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import gujarati.sax.callrecodings.viralcall.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all list, paging and ad state in instance fields, so every anonymous callback below reads
 * and writes the same objects through the enclosing activity.
 */
public class AudioListMainActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    /**
     * The one list instance given to every adapter built here. A new adapter wraps this same list,
     * so items from earlier pages stay in front of newer ones.
     */
    ArrayList<ChannelData> channelList = new ArrayList<>();

    /**
     * True during the two seconds after a first back press, when a second press really leaves.
     */
    boolean exitPressed = false;


    /**
     * Null until a first-page success callback builds it. The continuation path only notifies it
     * and never creates it.
     */
    public AudioRvListAdapter audioAdapter;

    ProgressBar progressBar;


    private AdView bannerAd;
   /**
    * Created and loaded once at the end of onCreate. The delayed runnables only show it when it is
    * non-null, loaded and not invalidated.
    */
   InterstitialAd interstitialAd;

    /**
     * topLayout is visible while a first page is pending or after it failed, and bottomLayout
     * becomes visible once a first page arrives.
     */
    RelativeLayout topLayout, bottomLayout;

    /**
     * True once the query1 channel grid has loaded: the saved token then continues the channel,
     * and "so" means that nothing is left to load.
     */
    boolean channelLoaded = false;

    /** Posts the delayed ads, which are dropped when the activity is destroyed. */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is set up with the app id string before the layout is inflated, and its splash
        // ad is turned off.
        StartAppSDK.init(this, getString(R.string.start_app_aduint), true);
        StartAppAd.disableSplash();
        setContentView(R.layout.audio_list_activity_main);

        topLayout = findViewById(R.id.rl1);
        bottomLayout = findViewById(R.id.rl2);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.pb);
        // With nested scrolling off, the grid scrolls as part of its NestedScrollView parent,
        // which is why paging listens to the scroll view and not to the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        // The column count comes from the adapter's static spancount, so the grid and the adapter
        // share one value.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, AudioRvListAdapter.spancount);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        // The listener is given the grid's layout manager. Which request onLoadMore sends depends
        // only on the saved token and channelLoaded; its page and totalItemsCount arguments are
        // not read.
        scrollView.setOnScrollChangeListener(new EndlessParentScrollListener(gridLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // This outer try catches and drops any exception thrown while a request is being
                // set up, so such a load-more does nothing visible.
                try {
                    AudioListMainActivity activity = AudioListMainActivity.this;
                    // "so" marks that no continuation token is left, so the query1 channel grid is
                    // loaded, once
                    if (PreferenceManager.Getnextcursor().equalsIgnoreCase("so")) {

                         // After the channel page has loaded, a "so" token ends paging: this
                         // branch then returns without sending anything.
                         if (!channelLoaded) {
                            String myUrl =getString(R.string.query1);
                            // The top layout is shown again while the channel page is pending.
                            showTopLayout();

                            a_2 client = new a_2();
                            // The same pair of x-youtube-client values is passed before the URL in
                            // each of the three requests in this class.
                            client.a("x-youtube-client-version", "2.20181003");
                            client.a("x-youtube-client-name", "1");
                            client.a(myUrl, new f() {
                                @Override
                                public void a(JSONArray response) {
                                    new StringBuilder("onSuccess: 1").append(response);
                                    if (response != null) {
                                        hideTopLayout();
                                        showBottomLayout();
                                        try {

                                            // Only element 1 of the array is read. The grid is
                                            // reached through
                                            // response.contents.twoColumnBrowseResultsRenderer,
                                            // tabs[1], tabRenderer.content.sectionListRenderer,
                                            // contents[0].itemSectionRenderer and
                                            // contents[0].gridRenderer.items. A missing key throws
                                            // before channelLoaded is set, so the token stays "so"
                                            // and the next load-more asks for the channel page
                                            // again.
                                            JSONObject jsonObject = response.getJSONObject(1);
                                            new StringBuilder("onSuccess: 2").append(jsonObject);


                                            JSONObject mainObject = jsonObject.getJSONObject("response");
                                            new StringBuilder("onSuccess: 3").append(mainObject);


                                            JSONObject mainJsonObject = mainObject.getJSONObject("contents");
                                            JSONArray jsonArray = mainJsonObject.getJSONObject("twoColumnBrowseResultsRenderer").getJSONArray("tabs");
                                            // The second tab, index 1, is the one whose grid is
                                            // read. Tab 0 is skipped.
                                            JSONObject jsonObjects = jsonArray.getJSONObject(1).getJSONObject("tabRenderer").getJSONObject("content");
                                            JSONObject jsonObjects1 = jsonObjects.getJSONObject("sectionListRenderer");
                                            JSONArray jsonArray2 = jsonObjects1.getJSONArray("contents");
                                            JSONObject jsonObjects2 = jsonArray2.getJSONObject(0).getJSONObject("itemSectionRenderer");
                                            JSONArray jsonArray1 = jsonObjects2.getJSONArray("contents");
                                            JSONObject jsonObjects4 = jsonArray1.getJSONObject(0).getJSONObject("gridRenderer");
                                            JSONArray jsonArray3 = jsonObjects4.getJSONArray("items");

                                            // This is set before the token is saved and even when
                                            // the items array is empty. From then on load-more
                                            // builds browse_ajax URLs and reads gridVideoRenderer
                                            // entries.
                                            channelLoaded = true;
                                            if(jsonObjects4.has("continuations") && !jsonObjects4.isNull("continuations")){
                                                JSONArray jsonArray4 = jsonObjects4.getJSONArray("continuations");
                                                JSONObject jsonObjects5 = jsonArray4.getJSONObject(0).getJSONObject("nextContinuationData");
                                                // The token saved here is what the next onLoadMore
                                                // sends, as a channel continuation. Writing "so"
                                                // when the response has no continuations ends the
                                                // list.
                                                PreferenceManager.Setnextcursor(jsonObjects5.getString("continuation"));
                                            }else {
                                                PreferenceManager.Setnextcursor("so");
                                            }


                                            // Each item has its own try. An item lacking
                                            // gridVideoRenderer or any of the five fields read
                                            // below, for example one with no lengthText, is
                                            // dropped alone while the others still get added.
                                            for (int i = 0; i < jsonArray3.length(); i++) {
                                                try {
                                                    JSONObject json = jsonArray3.getJSONObject(i).getJSONObject("gridVideoRenderer");

                                                    new StringBuilder("onSuccess: 5").append(json);

                                                    String videoId = json.getString("videoId");

                                                    JSONObject jsonObject3 = json.getJSONObject("title");
                                                    JSONObject jsonObject4 = json.getJSONObject("publishedTimeText");
                                                    JSONObject jsonObject5 = json.getJSONObject("viewCountText");
                                                    JSONObject jsonObject6 = json.getJSONObject("lengthText");

                                                    String title = jsonObject3.getString("simpleText");
                                                    String Date1 = jsonObject4.getString("simpleText");
                                                    String View = jsonObject5.getString("simpleText");
                                                    String Duration = jsonObject6.getString("simpleText");

                                                    ChannelData countryData = new ChannelData();

                                                    countryData.setVideoId(videoId);
                                                    countryData.setVideoTitle(title);
                                                    countryData.setViewCount(View);
                                                    countryData.setPublishTime(Date1);
                                                    countryData.setDuration(Duration);
                                                    // channelList is shared by all three requests and is
                                                    // never cleared here. Each page appends its items
                                                    // after the ones already shown.
                                                    activity.channelList.add(countryData);

                                                } catch (Exception e) {
                                                    new StringBuilder("onSuccess: 5").append(e);
                                                }
                                            }

                                            // A fresh adapter replaces the search adapter around
                                            // the same list, so the grid shows the search items
                                            // first and the channel items after them.
                                            if (activity.channelList != null) {
                                                activity.audioAdapter = new AudioRvListAdapter(activity, activity.channelList);
                                                activity.recyclerView.setAdapter(activity.audioAdapter);
                                                activity.audioAdapter.notifyDataSetChanged();
                                            }

                                        } catch (JSONException e) {
                                            new StringBuilder("onSuccess: 5").append(e);
                                            e.printStackTrace();
                                        }
                                    }
                                    // Posted even when the response was null. After 120000 ms,
                                    // which is two minutes, the StartApp ad is shown first and
                                    // then the interstitial if it is usable. Each success posts
                                    // its own runnable, so several can be pending at once.
                                    handler.postDelayed(new Runnable()
                                    {
                                        public void run()
                                        {
                                            StartAppAd.showAd(activity);
                                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                                if (interstitialAd.isAdInvalidated()) {
                                                    // An invalidated interstitial is left unshown. It is
                                                    // never reloaded in this class.
                                                    return;
                                                }
                                                interstitialAd.show();
                                            }
                                        }
                                    }, 120000);
                                }

                                @Override
                                public void a(String response, Throwable e) {
                                    // On failure the top layout comes back and the grid area is
                                    // hidden. String.valueOf turns a null response into the text
                                    // "null" for the toast.
                                    showTopLayout();
                                    hideBottomLayout();
                                    Toast.makeText(activity, String.valueOf(response), Toast.LENGTH_SHORT).show();
                                }
                            });

                            // This toast comes straight after the request call, so it appears
                            // whatever the callback later reports.
                            Toast.makeText(activity, "Processing......", Toast.LENGTH_SHORT).show();
                        }

                        // Returning here keeps a "so" token from falling through into the
                        // continuation request below.
                        return;
                    }
                    // The bar is hidden again by the success path below or by the failure
                    // callback.
                    progressBar.setVisibility(View.VISIBLE);

                    String nexttocken= PreferenceManager.Getnextcursor();

                    a_2 client = new a_2();
                    client.a("x-youtube-client-version", "2.20181003");
                    client.a("x-youtube-client-name", "1");
                    // The same continuation token goes into both the ctoken and continuation
                    // parameters. The response is read from continuationContents, not from
                    // contents as in the first-page requests. A channel token continues the
                    // channel's grid instead of the search.
                    String myUrl = "https://www.youtube.com/results?search_query=" + getString(R.string.query2) + "&pbj=1&ctoken="+nexttocken+"&continuation="+nexttocken;
                    // Once the channel page has loaded, the token continues that channel through
                    // browse_ajax and no longer continues the search.
                    if (channelLoaded) {
                        myUrl = "https://www.youtube.com/browse_ajax?ctoken=" + nexttocken + "&continuation=" + nexttocken;
                    }
                    // Example: after the channel page, renderer is "gridVideoRenderer" and the
                    // keys read below are gridContinuation and items. Before it, renderer is
                    // "videoRenderer" with itemSectionContinuation and contents.
                    final String renderer = channelLoaded ? "gridVideoRenderer" : "videoRenderer";


                    client.a(myUrl, new f() {
                        @Override
                        public void a(JSONArray response) {
                            if (response != null) {
                                try {

                                    progressBar.setVisibility(View.GONE);

                                    // As on the first pages, only element 1 of the response array
                                    // holds the data read here.
                                    JSONObject jsonObject = response.getJSONObject(1);
                                    JSONObject mainObject = jsonObject.getJSONObject("response");
                                    JSONObject mainJsonObject = mainObject.getJSONObject("continuationContents");

                                    JSONObject jsonObjects2 = mainJsonObject.getJSONObject(channelLoaded ? "gridContinuation" : "itemSectionContinuation");

                                    JSONArray jsonArray3 = jsonObjects2.getJSONArray(channelLoaded ? "items" : "contents");

                                    // The token is replaced before any item is parsed. A missing
                                    // continuations entry stores "so", so the next load-more goes
                                    // to the channel branch or stops.
                                    if(jsonObjects2.has("continuations") && !jsonObjects2.isNull("continuations")){
                                        JSONArray jsonArray2 = jsonObjects2.getJSONArray("continuations");
                                        JSONObject jsonObjects3 = jsonArray2.getJSONObject(0).getJSONObject("nextContinuationData");
                                        PreferenceManager.Setnextcursor(jsonObjects3.getString("continuation"));
                                    }else {
                                        PreferenceManager.Setnextcursor("so");
                                    }

                                    // Per-entry try, as on the first pages. An entry with the
                                    // right renderer but a missing field is skipped without a
                                    // message.
                                    for (int i = 0; i < jsonArray3.length(); i++) {
                                        try {
                                            JSONObject json3 = jsonArray3.getJSONObject(i);

                                            // Entries without a non-null renderer of the page's kind
                                            // (videoRenderer, or gridVideoRenderer) are skipped
                                            // silently. Results can hold other renderer types
                                            // alongside videos.
                                            if(json3.has(renderer) && !json3.isNull(renderer)){
                                                JSONObject json4 = jsonArray3.getJSONObject(i).getJSONObject(renderer);
                                                new StringBuilder("onSuccess: 5").append(json4);
                                                String videoId = json4.getString("videoId");

                                                JSONObject jsonObject3 = json4.getJSONObject("title");
                                                JSONObject jsonObject4 = json4.getJSONObject("publishedTimeText");
                                                JSONObject jsonObject5 = json4.getJSONObject("viewCountText");
                                                JSONObject jsonObject6 = json4.getJSONObject("lengthText");

                                                String title = jsonObject3.getString("simpleText");
                                                String Date1 = jsonObject4.getString("simpleText");
                                                String View = jsonObject5.getString("simpleText");
                                                String Duration = jsonObject6.getString("simpleText");

                                                ChannelData countryData = new ChannelData();

                                                countryData.setVideoId(videoId);
                                                countryData.setVideoTitle(title);
                                                countryData.setViewCount(View);
                                                countryData.setPublishTime(Date1);
                                                countryData.setDuration(Duration);
                                                activity.channelList.add(countryData);
                                            }

                                        } catch (Exception e) {
                                            new StringBuilder("onSuccess: 5").append(e);
                                        }
                                    }

                                    // This path reuses audioAdapter, which only a first-page
                                    // callback assigns. If it is still null, or the reply has another
                                    // shape, the surrounding catch shows "Fail".
                                    activity.audioAdapter.notifyDataSetChanged();
                                    activity.audioAdapter.notifyItemInserted(activity.channelList.size());

                                } catch (Exception e) {
                                    // Parsing and notifying share this handler, so any thrown
                                    // exception ends as the same "Fail" toast.
                                    Toast.makeText(activity, "Fail", Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Same delayed StartApp and interstitial sequence as after the channel
                            // page, posted whether or not the response was null.
                            handler.postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    StartAppAd.showAd(activity);
                                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                        if (interstitialAd.isAdInvalidated()) {
                                            return;
                                        }
                                        interstitialAd.show();
                                    }
                                }
                            }, 120000);
                        }

                        @Override
                        public void a(String response, Throwable e) {

                            // The saved token is left as it was, so the next load-more sends the
                            // same continuation again.
                            Toast.makeText(activity, "Fail", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });

        // The query2 resource is placed into search_query exactly as it is stored, with no
        // encoding step in this code.
        String myUrl =getString(R.string.query2);
        showTopLayout();

        a_2 client = new a_2();
        client.a("x-youtube-client-version", "2.20181003");
        client.a("x-youtube-client-name", "1");
        client.a(" https://www.youtube.com/results?search_query=" + myUrl + "&pbj=1", new f() {
            @Override
            public void a(JSONArray response) {
                new StringBuilder("onSuccess: 1").append(response);
                // A null response leaves the top layout visible and changes nothing else, and no
                // delayed ad is posted on this first search page.
                if (response != null) {
                    hideTopLayout();
                    showBottomLayout();
                    try {

                        // The path is element 1,
                        // response.contents.twoColumnSearchResultsRenderer.primaryContents.sectionListRenderer,
                        // contents[0].itemSectionRenderer. Its contents hold the videos and its
                        // continuations hold the first token.
                        JSONObject jsonObject = response.getJSONObject(1);
                        new StringBuilder("onSuccess: 2").append(jsonObject);

                        JSONObject mainObject = jsonObject.getJSONObject("response");
                        new StringBuilder("onSuccess: 3").append(mainObject);

                        JSONObject mainJsonObject = mainObject.getJSONObject("contents");
                        JSONObject jsonObjects = mainJsonObject.getJSONObject("twoColumnSearchResultsRenderer");
                        JSONObject jsonObjects3 = jsonObjects.getJSONObject("primaryContents");
                        JSONObject jsonObjects4 = jsonObjects3.getJSONObject("sectionListRenderer");
                        JSONArray jsonArray = jsonObjects4.getJSONArray("contents");
                        JSONObject jsonObjects2 = jsonArray.getJSONObject(0).getJSONObject("itemSectionRenderer");
                        JSONArray jsonArray2 = jsonObjects2.getJSONArray("contents");

                        // The first token is saved here. If there are no continuations, "so" is
                        // stored, and the very first load-more then requests the query1 channel
                        // page.
                        if(jsonObjects2.has("continuations") && !jsonObjects2.isNull("continuations")){
                            JSONArray jsonArray3 = jsonObjects2.getJSONArray("continuations");
                            JSONObject jsonObjects5 = jsonArray3.getJSONObject(0).getJSONObject("nextContinuationData");
                            PreferenceManager.Setnextcursor(jsonObjects5.getString("continuation"));
                        }else {
                            PreferenceManager.Setnextcursor("so");
                        }

                        for (int i = 0; i < jsonArray2.length(); i++) {
                            try {
                                JSONObject json3 = jsonArray2.getJSONObject(i);

                                // Only entries with a non-null videoRenderer become list items.
                                // Other entry kinds are passed over.
                                if(json3.has("videoRenderer") && !json3.isNull("videoRenderer")){
                                    JSONObject json = jsonArray2.getJSONObject(i).getJSONObject("videoRenderer");
                                    String videoId = json.getString("videoId");

                                    JSONObject jsonObject3 = json.getJSONObject("title");
                                    JSONObject jsonObject4 = json.getJSONObject("publishedTimeText");
                                    JSONObject jsonObject5 = json.getJSONObject("viewCountText");
                                    JSONObject jsonObject6 = json.getJSONObject("lengthText");

                                    String title = jsonObject3.getString("simpleText");
                                    String Date1 = jsonObject4.getString("simpleText");
                                    String View = jsonObject5.getString("simpleText");
                                    String Duration = jsonObject6.getString("simpleText");

                                    ChannelData countryData = new ChannelData();

                                    countryData.setVideoId(videoId);
                                    countryData.setVideoTitle(title);
                                    countryData.setViewCount(View);
                                    countryData.setPublishTime(Date1);
                                    countryData.setDuration(Duration);
                                    channelList.add(countryData);
                                }

                            } catch (Exception e) {
                                new StringBuilder("onSuccess: 5").append(e);
                            }
                        }

                        // The first adapter is assigned here, and the continuation path relies on
                        // it being set.
                        if (channelList != null) {
                            audioAdapter = new AudioRvListAdapter(AudioListMainActivity.this, channelList);
                            recyclerView.setAdapter(audioAdapter);
                            audioAdapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        new StringBuilder("onSuccess: 5").append(e);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void a(String response, Throwable e) {
                showTopLayout();
                hideBottomLayout();
                Toast.makeText(AudioListMainActivity.this, String.valueOf(response), Toast.LENGTH_SHORT).show();
            }
        });


        // The banner placement is read from a string resource at 50 dp height and added to
        // banner_container. Its listener does nothing when an ad loads.
        bannerAd = new AdView(this, getString(R.string.banner_placement), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

        });

        bannerAd.loadAd();
        // The interstitial is loaded only once, here, and the delayed runnables can show it only
        // after this load has finished.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_placement));
        interstitialAd.loadAd();
    }

    /**
     * These four helpers only toggle visibility and are called from the callbacks, so the views
     * must already have been found in onCreate.
     */
    void showTopLayout(){
        topLayout.setVisibility(View.VISIBLE);
    }

    void hideTopLayout(){
        topLayout.setVisibility(View.GONE);
    }

    void showBottomLayout(){
        bottomLayout.setVisibility(View.VISIBLE);
    }

    void hideBottomLayout(){
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable and message on this handler, so no
        // two-minute ad fires after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // The first press arms exitPressed and a second press within two seconds exits. After that
        // the flag resets and the cycle starts over.
        if (exitPressed) {
            super.onBackPressed();
        } else {
            // PreferenceManager.setBackAds receives the application context on every first press,
            // including presses after a reset.
            PreferenceManager.setBackAds(getApplicationContext());
            exitPressed = true;

            String string = "Please click BACK again to EXITS";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(string);
            // The span scales the whole message to 1.35 times its size, from index 0 to the
            // string's length, with no flags.
            stringBuilder.setSpan(new RelativeSizeSpan(1.35f), 0, string.length(), 0);
            Toast.makeText(this, stringBuilder, Toast.LENGTH_LONG).show();

            // This uses a new Handler instead of the field, so onDestroy's clear does not cancel
            // it. exitPressed drops back to false 2000 ms after the first press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exitPressed = false;
                }
            }, 2000);
        }
    }
}
