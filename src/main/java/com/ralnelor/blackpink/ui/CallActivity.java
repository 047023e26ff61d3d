/*
 * Runs a call screen: onCreate fills the photo and name from SessionPreferences, attaches the
 * three click listeners, starts SoundService and advances a stored call counter that decides
 * whether an interstitial ad is requested. onPause and onResume pause and restart the shared
 * mediaPlayer, and the backPending and paused flags can make onResume send the user out through
 * onBackPressed. onBackPressed stops SoundService unless keepSoundService is set. It then shows a
 * loaded ad, whose dismissal calls finish(), or finishes at once.
 */
package com.ralnelor.blackpink.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.SessionPreferences;

import app.listener.CallBackListener;
import app.listener.CallHangupListener;
import app.listener.CallStartListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ralnelor.blackpink.R;

public class CallActivity extends AppCompatActivity {

    public ImageView camButton;
    public ImageView endCallButton;
    public TextView nameText;
    public LinearLayout recordLayout;
    public TextView countText;
    public CountDownTimer countDownTimer;
    public InterstitialAd interstitialAd;

    public ImageView finalCutImage;
    public MediaPlayer mediaPlayer;

    /**
     * When true, the next onResume leaves the screen through onBackPressed before any media
     * handling.
     */
    public Boolean backPending = false;
    public SessionPreferences prefs;
    public ImageView detailsImage;
    public long elapsedTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        // Only a fresh launch drops the "IsBroadcasted" extra from the intent; a recreation from
        // saved state keeps it.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            getIntent().removeExtra("IsBroadcasted");
        }
        startService(new Intent(this, SoundService.class));
        this.prefs = new SessionPreferences(getApplicationContext());
        // The screen stays lit during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.camButton = findViewById(R.id.btnCam);
        this.endCallButton = findViewById(R.id.btnEndCall);
        this.finalCutImage = findViewById(R.id.img_final_cut);
        this.nameText = findViewById(R.id.txt_name);
        this.recordLayout = findViewById(R.id.record_linear);
        this.countText = findViewById(R.id.txt_count);
        this.detailsImage = findViewById(R.id.image_details);
        if (this.prefs.isDrawableImage()) {
            // The stored path is read as a drawable resource name in this app's package and
            // resolved to an id through getIdentifier.
            this.detailsImage.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(this.prefs.getImagePath(), "drawable", getPackageName())));
        } else {
            String imageUrl = this.prefs.getImagePath();
            // An empty path leaves the layout's own image in place.
            if (!imageUrl.equals("")) {
                this.detailsImage.setImageURI(Uri.parse(imageUrl));
            }
        }
        this.nameText.setText(this.prefs.preferences.getString("Name", "Name"));
        this.camButton.setOnClickListener(new CallStartListener(this));
        this.endCallButton.setOnClickListener(new CallBackListener(this));
        this.finalCutImage.setOnClickListener(new CallHangupListener(this));
        this.recordLayout.setVisibility(View.GONE);
        this.countText.setVisibility(View.GONE);

        // The counter cycles from 0: 0 becomes 1 with no ad, 1 becomes 2 and loads an ad, 2
        // becomes 3 with no ad, and 3 resets to 0 and loads an ad. So two of each four openings
        // request one.
        if (prefs.getCallCount() == 1) {

            Log.e("try", "countwr 11 = " + prefs.getCallCount());
            prefs.setCallCount(prefs.getCallCount() + 1);
            loadInterstitialAd();
        } else if (prefs.getCallCount() >= 3) {
            Log.e("try", "countwr 22 = " + prefs.getCallCount());
            prefs.setCallCount(0);
            loadInterstitialAd();
        } else {
            Log.e("try", "countwr 33 = " + prefs.getCallCount());
            prefs.setCallCount(prefs.getCallCount() + 1);
        }
    }

    /**
     * When true, onBackPressed leaves SoundService running.
     */
    public boolean keepSoundService = false;
    /**
     * Set in onPause; onResume then restarts mediaPlayer, or leaves through onBackPressed if no
     * player exists.
     */
    public boolean paused = false;

    public void loadInterstitialAd() {

        // The request is asynchronous. isAdLoaded in onBackPressed tells whether the ad arrived in
        // time; if it did not, the screen finishes without an ad.
        interstitialAd = new InterstitialAd(this, getString(R.string.FB_INTERSTITIALID));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A dismissed ad ends the screen, completing the exit begun in onBackPressed.
                finish();
                // Interstitial dismissed callback
            }

            @Override


            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback


            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }
        });

        interstitialAd.loadAd();

    }

    @Override
    public void onDestroy() {
        // The player, the ad and the timer are released here so they do not outlive the activity;
        // each is skipped while its field is still null.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        this.paused = true;
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.backPending) {
            onBackPressed();
        } else if (this.paused) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.start();
            } else {
                // A resume after a pause with no player leaves the screen instead of staying idle.
                onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!keepSoundService) {
            stopService(new Intent(this, SoundService.class));
        }

        // A loaded ad is shown and its dismissal finishes the activity; otherwise leave straight
        // through finish().
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }


}
