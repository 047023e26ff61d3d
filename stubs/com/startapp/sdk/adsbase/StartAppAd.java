// Stand-in for the StartApp SDK's StartAppAd: this build shows no splash ad in any case.
package com.startapp.sdk.adsbase;

public class StartAppAd {
    public static void disableSplash() {
    }
}
