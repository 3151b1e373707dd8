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
 * Fills in the native ad layout for NewVideoViewActvity, in the same way as NativeAdListener does
 * for the audio screen.
 */
final class NewVideoNativeAdListener implements n {
    final NewVideoViewActvity newVideoViewActvity;

    NewVideoNativeAdListener(NewVideoViewActvity activity) {
        this.newVideoViewActvity = activity;
    }

    @Override
    public void a(a_2 adapter) {
        if (newVideoViewActvity.nativeAd != null) {
            // Callbacks from any other ad object are ignored; only this activity's nativeAd is
            // rendered.
            if (newVideoViewActvity.nativeAd == adapter) {
                newVideoViewActvity.nativeAd.a.t();
                newVideoViewActvity.nativeAdContainer = newVideoViewActvity.findViewById(R.id.native_ad_container);
                newVideoViewActvity.nativeAdView = (LinearLayout) LayoutInflater.from(newVideoViewActvity).inflate(R.layout.list_item_fbads, newVideoViewActvity.nativeAdContainer, false);
                // Each callback inflates and appends a new view, so a repeated callback adds
                // another copy to the container.
                newVideoViewActvity.nativeAdContainer.addView(newVideoViewActvity.nativeAdView);
                ((LinearLayout) newVideoViewActvity.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(newVideoViewActvity, newVideoViewActvity.nativeAd), 0);
                AdIconView nativeAdIcon = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = newVideoViewActvity.nativeAdView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(newVideoViewActvity.nativeAd.a.f());
                nativeAdBody.setText(newVideoViewActvity.nativeAd.a.g());
                nativeAdSocialContext.setText(newVideoViewActvity.nativeAd.a.i());
                // INVISIBLE keeps the button's space in the layout even when the call-to-action is
                // hidden.
                nativeAdCallToAction.setVisibility(newVideoViewActvity.nativeAd.a.c() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(newVideoViewActvity.nativeAd.a.h());
                sponsoredLabel.setText(newVideoViewActvity.nativeAd.a.j());
                // Only the title and the call-to-action respond to clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                newVideoViewActvity.nativeAd.a(newVideoViewActvity.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        }
    }
}
