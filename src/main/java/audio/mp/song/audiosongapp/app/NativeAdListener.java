package audio.mp.song.audiosongapp.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.a_2;
import com.facebook.ads.n;

import gujarati.sax.callrecodings.viralcall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills in the native ad layout when the ad requested in AudioMainActivity.onCreate calls back.
 */
final class NativeAdListener implements n {
    final AudioMainActivity activity;

    NativeAdListener(AudioMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 adapter) {
        if (activity.nativeAd != null) {
            // Callbacks from any other ad object are ignored; only the activity's own nativeAd is
            // rendered.
            if (activity.nativeAd == adapter) {
                activity.nativeAd.a.t();
                activity.nativeAdContainer = activity.findViewById(R.id.native_ad_container);
                activity.nativeAdView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.list_item_fbads, activity.nativeAdContainer, false);
                // Each callback inflates and appends a new view, so a repeated callback adds
                // another copy to the container.
                activity.nativeAdContainer.addView(activity.nativeAdView);
                ((LinearLayout) activity.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(activity, activity.nativeAd), 0);
                AdIconView nativeAdIcon = activity.nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = activity.nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = activity.nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = activity.nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = activity.nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(activity.nativeAd.a.f());
                nativeAdBody.setText(activity.nativeAd.a.g());
                nativeAdSocialContext.setText(activity.nativeAd.a.i());
                // INVISIBLE rather than GONE keeps the button's space in the layout when it is
                // hidden.
                nativeAdCallToAction.setVisibility(activity.nativeAd.a.c() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(activity.nativeAd.a.h());
                sponsoredLabel.setText(activity.nativeAd.a.j());
                // Only the title and the call-to-action are registered as clickable; the icon and
                // media are not.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                activity.nativeAd.a(activity.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        }
    }
}
