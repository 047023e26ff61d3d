// Stand-in for the Audience Network SDK's InterstitialAd. There is no ad network here, so every
// load reports onError to its listener and the ad never counts as loaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Never reached, since no ad loads. */
    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
