/*
 * Banner ad callbacks for ViewWallpaperActivity: a loaded ad hides the activity's loadingText, and
 * an error replaces everything in adFrame with a StartApp banner. Click and impression events do
 * nothing.
 */
package app.listener;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.startapp.sdk.ads.banner.Banner;
import com.ralnelor.blackpink.ui.ViewWallpaperActivity;

public class WallpaperAdListener implements AdListener {

    public final ViewWallpaperActivity activity;

    public WallpaperAdListener(ViewWallpaperActivity viewWallpaperActivity) {
        this.activity = viewWallpaperActivity;
    }

    public void onAdClicked(Ad ad) {
    }

    public void onAdLoaded(Ad ad) {
        activity.loadingText.setVisibility(View.GONE);
    }

    // falls back to a StartApp banner
    public void onError(Ad ad, AdError adError) {
        Banner banAd = new Banner(activity);
        // Clearing adFrame first leaves the fallback banner as its only child.
        activity.adFrame.removeAllViews();
        activity.adFrame.addView(banAd);
    }

    public void onLoggingImpression(Ad ad) {
    }
}
