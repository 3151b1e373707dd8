/*
 * Fills NewVideoViewActvity's native ad slot once that activity's ad has loaded. It inflates the
 * ad layout into the container found in the activity, adds the AdChoices control at the front, and
 * copies the advertiser name, body, social context, call-to-action and sponsored label into the
 * views. It then registers the layout with the media and icon views, with the title and button as
 * the only clickable views. It acts only when the loaded ad is the activity's current ad.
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
import com.facebook.ads.NativeAdListener;

import gujarati.sax.callrecodings.viralcall.R;

import java.util.ArrayList;
import java.util.List;

final class NewVideoNativeAdListener implements NativeAdListener {
    final NewVideoViewActvity newVideoViewActvity;

    NewVideoNativeAdListener(NewVideoViewActvity activity) {
        this.newVideoViewActvity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A missing ad, or a load event from a different ad instance, leaves the layout untouched.
        if (newVideoViewActvity.nativeAd != null) {
            if (newVideoViewActvity.nativeAd == ad) {
                // Removes an earlier binding so that the ad is registered only with the layout
                // built below.
                newVideoViewActvity.nativeAd.unregisterView();
                newVideoViewActvity.nativeAdContainer = newVideoViewActvity.findViewById(R.id.native_ad_container);
                // attachToRoot is false so the inflated layout gets the container's layout params,
                // and the next line adds it by hand.
                newVideoViewActvity.nativeAdView = (LinearLayout) LayoutInflater.from(newVideoViewActvity).inflate(R.layout.list_item_fbads, newVideoViewActvity.nativeAdContainer, false);
                newVideoViewActvity.nativeAdContainer.addView(newVideoViewActvity.nativeAdView);
                ((LinearLayout) newVideoViewActvity.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(newVideoViewActvity, newVideoViewActvity.nativeAd), 0);
                AdIconView nativeAdIcon = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(newVideoViewActvity.nativeAd.getAdvertiserName());
                nativeAdBody.setText(newVideoViewActvity.nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(newVideoViewActvity.nativeAd.getAdSocialContext());
                // When the ad has no call to action, the button stays in the layout but is hidden,
                // and its text is still set.
                nativeAdCallToAction.setVisibility(newVideoViewActvity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(newVideoViewActvity.nativeAd.getAdCallToAction());
                sponsoredLabel.setText(newVideoViewActvity.nativeAd.getSponsoredTranslation());
                // Restricts clicks to the title and the button; the body, social context and label
                // do not react.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                newVideoViewActvity.nativeAd.registerViewForInteraction(newVideoViewActvity.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        }
    }
}
