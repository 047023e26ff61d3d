package app.listener;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.startapp.sdk.ads.banner.Mrec;
import com.ralnelor.blackpink.ui.CreateContactActivity;

/**
 * Native ad for CreateContactActivity. placeholder is shown until an ad answers, and adContainer
 * ends up holding an ad.
 */
public class CreateContactNativeAdListener implements NativeAdListener {

    public final CreateContactActivity activity;
    public final Context context;
    public final NativeAd nativeAd;
    public final RelativeLayout placeholder;
    public final RelativeLayout adContainer;

    public CreateContactNativeAdListener(CreateContactActivity createContactActivity, RelativeLayout placeholder, RelativeLayout adContainer, Context context, NativeAd nativeAd) {
        this.activity = createContactActivity;
        this.placeholder = placeholder;
        this.adContainer = adContainer;
        this.context = context;
        this.nativeAd = nativeAd;
    }

    public void onAdClicked(Ad ad) {
        Log.e("CreateContactActivity", "On native ad clicked");
    }

    public void onAdLoaded(Ad ad) {
        Log.e("CreateContactActivity", "On native ad loaded ");
        // Whether loading succeeds or fails, the placeholder is swapped for the ad container.
        this.placeholder.setVisibility(View.GONE);
        this.adContainer.setVisibility(View.VISIBLE);
        // Fills adContainer with the views of the loaded native ad.
        CreateContactActivity.populateAdView(activity, this.context, this.nativeAd, this.adContainer);
    }

    // falls back to a StartApp Mrec ad
    public void onError(Ad ad, AdError adError) {
        this.placeholder.setVisibility(View.GONE);
        this.adContainer.setVisibility(View.VISIBLE);
        Mrec mrecAd = new Mrec(activity);
        // adContainer is cleared first, so it holds only the fallback ad.
        this.adContainer.removeAllViews();
        this.adContainer.addView(mrecAd);
    }

    public void onLoggingImpression(Ad ad) {
        Log.e("CreateContactActivity", "On native impression");
    }

    public void onMediaDownloaded(Ad ad) {

    }
}
