package audio.mp.song.audiosongapp.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import audio.mp.song.audiosongapp.app.Model.ChannelData;
import audio.mp.song.audiosongapp.app.ProcessingMainActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import gujarati.sax.callrecodings.viralcall.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@Keep
public class AudioRvListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int spancount = 5;
    final public int SET_GRID_ITEMS = 0;
    final public int SET_AD_POSITIONS = 1;
    private List<ChannelData> dpList;
    private Context mContext;
    private Random mRandom = new Random();
    private NativeAd nativeAd;

    public AudioRvListAdapter(Context context, List<ChannelData> dpList1) {
        mContext = context;
        dpList = dpList1;
        // Collections.shuffle reorders the list passed in, in place, so the caller's list sees the
        // same new order.
        Collections.shuffle(dpList);
    }

    @Override
    public int getItemViewType(int position) {

        // Every position reports the grid item type.
        return SET_GRID_ITEMS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        switch (viewType) {
            case SET_GRID_ITEMS:


                // With a null parent, the inflater does not apply the layout_ attributes of the
                // item's root view.
                return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_recylerview_item, null));
            default:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_main, parent, false);
                return new AdViewHolder(itemView);

        }

    }

    /**
     * Appended entries are not shuffled, unlike the list given to the constructor, and the whole
     * list is redrawn.
     */
    public void add(ArrayList<ChannelData> list) {
        dpList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Any exception thrown while binding is absorbed, and the holder keeps whatever it showed
        // before.
        try {

            switch (getItemViewType(i)) {
                case SET_GRID_ITEMS:
                    SongViewHolder mainHolder = (SongViewHolder) holder;

                    final ChannelData channel = (ChannelData) dpList.get(i);
                    String imageString1 = "http://img.youtube.com/vi/" + channel.getVideoId() + "/0.jpg";
                    mainHolder.viewCountView.setText(channel.getViewCount());
                    mainHolder.titleView.setText(channel.getVideoTitle());
                    mainHolder.durationView.setText(channel.getDuration());
                    // A new listener is set on each bind, so a recycled holder opens the entry for
                    // its current position.
                    mainHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(mContext, ProcessingMainActivity.class);
                            i.putExtra("videoId", channel.getVideoId());
                            i.putExtra("title", channel.getVideoTitle());
                            mContext.startActivity(i);
                        }
                    });

                    break;

                case SET_AD_POSITIONS:

                    final AdViewHolder adViewHolder = (AdViewHolder) holder;

                    // Each bind replaces the field, so the check below ignores replies to any
                    // earlier request.
                    nativeAd = new NativeAd(mContext, mContext.getString(R.string.native_placement));

                    nativeAd.setAdListener(new NativeAdListener() {
                        @Override
                        public void onAdLoaded(Ad ad) {
                            if (nativeAd == null || nativeAd != ad) {
                                return;
                            }
                            nativeAd.unregisterView();
                            // The container is emptied before the new view is added, so a recycled
                            // holder shows only one ad.
                            if (adViewHolder.adContainer == null) {
                                return;
                            } else {
                                adViewHolder.adContainer.removeAllViews();
                                adViewHolder.adContainer.removeAllViewsInLayout();
                            }


                            LayoutInflater inflater = LayoutInflater.from(mContext);
                            LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.list_item_fbads, adViewHolder.adContainer, false);
                            adViewHolder.adContainer.addView(adView);

                            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                            AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd);
                            adChoicesContainer.addView(adChoicesView, 0);

                            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                            nativeAdTitle.setText(nativeAd.getAdvertiserName());
                            nativeAdBody.setText(nativeAd.getAdBodyText());
                            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                            List<View> clickableViews = new ArrayList<>();
                            clickableViews.add(nativeAdTitle);
                            clickableViews.add(nativeAdCallToAction);
                            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                        }
                    });
                    nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
                    new StringBuilder().append(i);
                    break;

            }
        } catch (Exception e) {

        }
    }

    protected int getRandomIntInRange(int max, int min) {
        return mRandom.nextInt((max - min) + 1) + min;
    }

    @Override
    public int getItemCount() {

        // The count is exactly the list size; no extra positions are added for ads.
        return dpList.size();
    }

    public final class SongViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, durationView, viewCountView;

        ImageView thumbnail;
        LinearLayout itemLayout;

        public SongViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.iv_photo);
            titleView = (TextView) view.findViewById(R.id.title);
            durationView = (TextView) view.findViewById(R.id.tv_TimeDuration);
            viewCountView = (TextView) view.findViewById(R.id.viewCount);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll);

        }

    }

    public final class AdViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout adContainer;

        AdViewHolder(View layoutView) {
            super(layoutView);
            // If the inflated layout has no view with this id, adContainer is null and the ad
            // callback returns before drawing.
            adContainer = layoutView.findViewById(R.id.native_ad_container);
        }


    }
}
