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
import com.ralnelor.blackpink.ui.HomeActivity;

/**
 * Native ad for HomeActivity. placeholder is shown until an ad answers, and adContainer ends up
 * holding an ad.
 */
public class HomeNativeAdListener implements NativeAdListener {

    public final HomeActivity activity;
    public final NativeAd nativeAd;
    public final Context context;
    public final  RelativeLayout placeholder;
    public final RelativeLayout adContainer;

    public HomeNativeAdListener(HomeActivity homeActivity,RelativeLayout placeholder,RelativeLayout adContainer,Context context,NativeAd nativeAd) {
        this.activity = homeActivity;
        this.placeholder = placeholder;
        this.adContainer = adContainer;
        this.context = context;
        this.nativeAd = nativeAd;
    }

    public void onAdClicked(Ad ad) {
        Log.e("HomeActivity", "On native ad clicked");
    }

    public void onAdLoaded(Ad ad) {
        Log.e("HomeActivity", "On native ad loaded ");
        // Whether loading succeeds or fails, the placeholder is swapped for the ad container.
        this.placeholder.setVisibility(View.GONE);
        this.adContainer.setVisibility(View.VISIBLE);
        // Fills adContainer with the views of the loaded native ad.
        HomeActivity.populateNativeAd(activity,context, this.nativeAd, this.adContainer);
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
        Log.e("HomeActivity", "On native impression");
    }

    public void onMediaDownloaded(Ad ad) {
        Log.e("HomeActivity", "On native  media downloaded ");
    }
}
