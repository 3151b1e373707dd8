/*
 * Renders AudioMainActivity's native ad once it loads. It inflates the ad layout into the
 * activity's container, puts the AdChoices view in front, copies the ad's text into the layout,
 * and registers the view so that only the title and the call-to-action button react to clicks.
 * Load events for any other ad object are ignored.
 */
package audio.mp.song.audiosongapp.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.Ad;

import gujarati.sax.callrecodings.viralcall.R;

import java.util.ArrayList;
import java.util.List;

final class NativeAdListener implements com.facebook.ads.NativeAdListener {
    final AudioMainActivity activity;

    NativeAdListener(AudioMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (activity.nativeAd != null) {
            // Ignores callbacks for any ad other than the one the activity keeps.
            if (activity.nativeAd == ad) {
                // Clears any earlier registration before the ad is bound to a new layout.
                activity.nativeAd.unregisterView();
                activity.nativeAdContainer = activity.findViewById(R.id.native_ad_container);
                // Inflated without attaching, then added explicitly to the container on the next
                // line.
                activity.nativeAdView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.list_item_fbads, activity.nativeAdContainer, false);
                activity.nativeAdContainer.addView(activity.nativeAdView);
                ((LinearLayout) activity.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(activity, activity.nativeAd), 0);
                AdIconView nativeAdIcon = activity.nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = activity.nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = activity.nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = activity.nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = activity.nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
                nativeAdBody.setText(activity.nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
                // INVISIBLE keeps the button's space in the layout when the ad has no call to
                // action.
                nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
                sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());
                // Only these two views are clickable; the media and icon views are passed to
                // registration separately.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                activity.nativeAd.registerViewForInteraction(activity.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        }
    }
}
