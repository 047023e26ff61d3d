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
 * Native ad for HomeActivity. layout is the placeholder, and layout1 is the container that ends up
 * holding an ad.
 */
public class HomeNativeAdListener implements NativeAdListener {

    public final HomeActivity activity;
    public final NativeAd ad;
    public final Context context;
    public final  RelativeLayout layout;
    public final RelativeLayout layout1;

    public HomeNativeAdListener(HomeActivity homeActivity,RelativeLayout layout,RelativeLayout layout1,Context context,NativeAd nativeAd) {
        this.activity = homeActivity;
        this.layout = layout;
        this.layout1 = layout1;
        this.context = context;
        this.ad = nativeAd;
    }

    public void onAdClicked(Ad ad2) {
        Log.e("HomeActivity", "On native ad clicked");
    }

    public void onAdLoaded(Ad ad2) {
        Log.e("HomeActivity", "On native ad loaded ");
        // Whether loading succeeds or fails, the placeholder is swapped for the ad container.
        this.layout.setVisibility(View.GONE);
        this.layout1.setVisibility(View.VISIBLE);
        // Fills layout1 with the views of the loaded native ad.
        HomeActivity.populateNativeAd(activity,context, this.ad, this.layout1);
    }

    // falls back to a StartApp Mrec ad
    public void onError(Ad ad2, AdError adError) {
        this.layout.setVisibility(View.GONE);
        this.layout1.setVisibility(View.VISIBLE);
        Mrec mrecAd = new Mrec(activity);
        // layout1 is cleared first, so it holds only the fallback ad.
        this.layout1.removeAllViews();
        this.layout1.addView(mrecAd);
    }

    public void onLoggingImpression(Ad ad2) {
        Log.e("HomeActivity", "On native impression");
    }

    public void onMediaDownloaded(Ad ad2) {
        Log.e("HomeActivity", "On native  media downloaded ");
    }
}
