/*
 * Interstitial ad callbacks for WallpaperActivity in which only dismissal acts: closing the ad
 * finishes the activity. Load errors, clicks and impressions are ignored, so nothing here finishes
 * the activity when no ad appears.
 */
package app.listener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.ralnelor.blackpink.ui.WallpaperActivity;

public class WallpaperInterstitialListener implements InterstitialAdListener {

    public final WallpaperActivity activity;

    public WallpaperInterstitialListener(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }


    public void onAdClicked(Ad ad) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onInterstitialDismissed(Ad ad) {
        activity.finish();
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
