/*
 * Home screen that sends taps on its cards to the video-call, contact-list, contact-creation, call
 * and wallpaper screens, and shows a full-screen ad before some of those visits. A counter shared
 * through SessionPreferences decides on each tap whether to open the screen at once or to call
 * showInterstitialAd first. pendingTarget records which screen the ad callbacks must open once the
 * ad is dismissed or fails to load. On creation the screen also schedules a repeating alarm
 * broadcast to NotificationReceiver, either on API levels below 23 or when every listed permission
 * is already granted. When the device is online it also requests a native ad into the ad
 * container, and the options menu offers exit, privacy page, store rating and share.
 */
package com.ralnelor.blackpink.ui;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.data.WallpaperData;
import app.listener.HomeDismissListener;
import app.listener.HomeExitClickListener;
import app.listener.HomeNativeAdListener;
import app.share.ShareDialogFragment;
import app.util.PermissionUtils;
import app.util.SessionPreferences;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.ralnelor.blackpink.R;
import com.ralnelor.blackpink.utils.NotificationReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    /**
     * Non-cancelable "Showing Ad..." dialog created in showInterstitialAd. The ad callbacks
     * dismiss it, and onDestroy dismisses it again so it does not outlive the activity.
     */
    public AlertDialog loadingDialog;
    /**
     * Replaced on every showInterstitialAd call after the previous instance is destroyed.
     * Whichever instance is left at the end is destroyed in onDestroy.
     */
    public InterstitialAd interstitialAd;
    /**
     * Screen to open after an ad: 1 is video call, 2 contact list, 3 contact creation, and any
     * other value (the call card uses 4) is the call screen. It must be set before
     * showInterstitialAd, because the listener reads it only when the ad closes or fails.
     */
    public int pendingTarget = 1;
    public SessionPreferences prefs;
    /**
     * Both containers are handed to the native ad listener in loadNativeAd.
     */
    public RelativeLayout imageContainer, adContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.textColorPrimary));
        // Tints the overflow (three-dot) icon with the title colour so the menu button matches the
        // toolbar text.
        toolbar.getOverflowIcon().setColorFilter(getResources().getColor(R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP);


        prefs = new SessionPreferences(this);


        // The scheduling code is wrapped in a Runnable so the same code can run from both branches
        // of the permission check below.
        Runnable scheduler = new Runnable() {
            @Override
            public void run() {
                // NotificationChannel exists only from API 26, so older versions skip it.
                // Notifications posted on this channel must use the id "BlackPink".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String name = "Normal";
                    String description = "Normal";
                    NotificationChannel channel = new NotificationChannel("BlackPink", name, NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription(description);
                    // Register the channel with the system; you can't change the importance
                    // or other notification behaviors after this
                    NotificationManager notificationManager = getSystemService(NotificationManager.class);
                    notificationManager.createNotificationChannel(channel);
                }

                Intent intent = new Intent(HomeActivity.this, NotificationReceiver.class);
                // A PendingIntent with the same receiver, request code 0 and no flags matches the
                // one from an earlier launch. setRepeating therefore replaces the earlier alarm
                // instead of adding a second one.
                PendingIntent pendingIntentCustom = PendingIntent.getBroadcast(HomeActivity.this, 0, intent, 0);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // calendar is moved to 21:00:00 on today's date, and calendarMain stays at the
                // current time as the point of comparison.
                Calendar calendar = Calendar.getInstance();
                Calendar calendarMain = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 21);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);

                // Repeat every 12 hours, starting at the next 21:00
                if (calendar.getTimeInMillis() >= calendarMain.getTimeInMillis()) {
                    alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HALF_DAY, pendingIntentCustom);
                } else {
                    calendar.add(Calendar.DATE, 1);
                    alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HALF_DAY, pendingIntentCustom);
                }
            }
        };
        // Runtime permissions exist from API 23. Before that, permissions are granted at install,
        // so the scheduler runs straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean permission = true;
            for (String p : PermissionUtils.permissions) {
                // The checks are combined with AND, so a single denied permission makes the whole
                // result false.
                permission = permission && (ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED);
            }
            // When any permission is missing, they are requested with request code 1 and the
            // scheduler is not run from onCreate.
            if (!permission) {
                requestPermissions(PermissionUtils.permissions, 1);
            } else {
                scheduler.run();
            }
        } else {
            scheduler.run();
        }

        imageContainer = findViewById(R.id.img1);
        adContainer = findViewById(R.id.ad_linear);

        // The native ad is requested only when online.
        if (WallpaperData.isOnline(this)) {
            loadNativeAd(this, adContainer, imageContainer);
        }
    }

    /**
     * Every card except wallpaper shares one counter in prefs, which cycles 0, 1, 2, 3, 0. Tracing
     * from 0: the first tap opens directly (count becomes 1), the second shows an ad (2), the
     * third opens directly (3), and the fourth shows an ad and resets to 0. So every second such
     * tap, whichever card it is on, goes through an ad.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.card_contactlist:
                // pendingTarget is set before showInterstitialAd so the listener opens the contact
                // list after the ad.
                if(prefs.getCount()==1){
                    pendingTarget = 2;
                    prefs.setCount(prefs.getCount()+1);
                    showInterstitialAd();
                }
                else if (prefs.getCount()>=3) {
                    pendingTarget = 2;
                    prefs.setCount(0);
                    showInterstitialAd();
                }
                else{
                    prefs.setCount(prefs.getCount()+1);
                    Intent contactListActivity = new Intent(HomeActivity.this, CustomeListActivity.class);
                    startActivity(contactListActivity);
                }
                break;
            case R.id.card_call:
                // The caller details are written before the counter check. CallActivity therefore
                // finds them in prefs whether it opens now or after the ad.
                prefs.editor.putBoolean("type_boolean",true);
                prefs.editor.commit();
                prefs.editor.putString("image_name", "vid1");
                prefs.editor.commit();
                prefs.editor.putString("Video", "video1");
                prefs.editor.commit();
                prefs.editor.putString("Name", "BlackPink");
                prefs.editor.commit();
                prefs.editor.putString("Number", "55-500-010-0");
                prefs.editor.commit();
                if (prefs.getCount()==1) {
                    // 4 has no branch of its own in the ad listener; it falls through to the final
                    // else, which opens CallActivity.
                    pendingTarget = 4;
                    prefs.setCount(prefs.getCount()+1);
                    showInterstitialAd();
                }
                else if(prefs.getCount()>=3){
                    pendingTarget = 4;
                    prefs.setCount(0);
                    showInterstitialAd();
                }
                else {
                    prefs.setCount(prefs.getCount()+1);
                    Intent callActivity = new Intent(HomeActivity.this, CallActivity.class);
                    startActivity(callActivity);
                }
                break;
            case R.id.card_video_call:
                if(prefs == null){
                    prefs = new SessionPreferences(HomeActivity.this);
                }
                prefs.editor.putBoolean("type_boolean",true);
                prefs.editor.commit();
                Random random = new Random();
                // nextInt(3) gives 0 to 2, so value is 1, 2 or 3 with equal chance. The three
                // branches differ only in the "Video" key: video1, video2 or video3.
                int value = random.nextInt(3)+1;
                if(value==1){
                    prefs.editor.putString("image_name", "vid1");
                    prefs.editor.commit();
                    prefs.editor.putString("Video", "video1");
                    prefs.editor.commit();
                    prefs.editor.putString("Name", "BlackPink");
                    prefs.editor.commit();
                    prefs.editor.putString("Number", "+1 555-010-0100");
                    prefs.editor.commit();
                }
                else if(value==2){
                    prefs.editor.putString("image_name", "vid1");
                    prefs.editor.commit();
                    prefs.editor.putString("Video", "video2");
                    prefs.editor.commit();
                    prefs.editor.putString("Name", "BlackPink");
                    prefs.editor.commit();
                    prefs.editor.putString("Number", "+1 555-010-0100");
                    prefs.editor.commit();
                }
                else{
                    prefs.editor.putString("image_name", "vid1");
                    prefs.editor.commit();
                    prefs.editor.putString("Video", "video3");
                    prefs.editor.commit();
                    prefs.editor.putString("Name", "BlackPink");
                    prefs.editor.commit();
                    prefs.editor.putString("Number", "+1 555-010-0100");
                    prefs.editor.commit();
                }
                if(prefs.getCount()==1){
                    pendingTarget = 1;
                    prefs.setCount(prefs.getCount()+1);
                    showInterstitialAd();
                }
                else if (prefs.getCount()>=3) {
                    pendingTarget = 1;
                    prefs.setCount(0);
                    showInterstitialAd();
                }
                else {
                    prefs.setCount(prefs.getCount()+1);
                    Intent videoActivity = new Intent(HomeActivity.this, VideoCallActivity.class);
                    startActivity(videoActivity);
                }
                break;
            // Wallpaper neither reads nor advances the counter, so it never triggers an
            // interstitial.
            case R.id.card_wallpaper:
                Intent intent = new Intent(HomeActivity.this, WallpaperActivity.class);
                startActivity(intent);
                break;
            case R.id.card_create:
                if(prefs.getCount()==1){
                    pendingTarget = 3;
                    prefs.setCount(prefs.getCount()+1);
                    showInterstitialAd();
                }
                else if (prefs.getCount()>=3) {
                    pendingTarget = 3;
                    prefs.setCount(0);
                    showInterstitialAd();
                }
                else {
                    prefs.setCount(prefs.getCount()+1);
                    Intent contactCreate = new Intent(HomeActivity.this, CreateContactActivity.class);
                    startActivity(contactCreate);
                }
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated main_menu appear.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.exit) {
            // Both buttons get listener objects built from this activity; what happens on click is
            // decided in those classes.
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
            AlertDialog exitDialog = builder.create();
            exitDialog.setTitle("Exit App?");
            exitDialog.setMessage("Are you sure you want to close app?");
            HomeExitClickListener exitListener = new HomeExitClickListener(this);
            exitDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes, Exit", exitListener);
            HomeDismissListener dismissListener = new HomeDismissListener(this);
            exitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", dismissListener);
            exitDialog.show();

        } else if (id == R.id.privacy) {
            Intent intent;
            String url = "https://developer.example/2019/11/privacy-policy.html";
            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            // These flags open the page as its own document task with no history entry, so it does
            // not remain on the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no app accepts the flagged intent, it is retried once as a plain ACTION_VIEW.
                // A second failure is not caught here.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            }
        } else if (id == R.id.rate_us) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ralnelor.blackpink"));
                // The home screen finishes right after launching the store page, so returning from
                // the store does not land back here.
                startActivityForResult(intent, 153);
                finish();

            } catch (Exception e) {
                // If startActivityForResult throws, finish is never reached, so the failure is
                // only printed and the activity stays open.
                e.printStackTrace();
            }
        } else if (id == R.id.share) {
            ShareDialogFragment popFragment = new ShareDialogFragment();
            popFragment.show(getSupportFragmentManager(), "Share Popup");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows the blocking loading dialog, replaces any earlier interstitial with a new one and
     * starts loading it; every later step runs in the listener callbacks. The caller must set
     * pendingTarget first.
     */
    public void showInterstitialAd() {
        AlertDialog.Builder adDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
        adDialogBuilder.setMessage("Showing Ad...");
        adDialogBuilder.setCancelable(false);
        loadingDialog = adDialogBuilder.create();
        loadingDialog.show();
        // Only one interstitial is kept at a time; the previous one is destroyed before the field
        // is overwritten.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getString(R.string.FB_INTERSTITIALID));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Once the ad is closed, the screen chosen in pendingTarget opens, so the ad only
                // delays the navigation.
                if (pendingTarget == 1) {
                    Intent videoActivity = new Intent(HomeActivity.this, VideoCallActivity.class);
                    startActivity(videoActivity);
                } else if (pendingTarget == 2) {
                    Intent intent = new Intent(HomeActivity.this, CustomeListActivity.class);
                    startActivity(intent);
                } else if (pendingTarget == 3) {
                    Intent contactCreate = new Intent(HomeActivity.this, CreateContactActivity.class);
                    startActivity(contactCreate);
                } else {
                    Intent intent = new Intent(HomeActivity.this, CallActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On an ad error the dialog is closed and the same screen is opened, so a failed
                // ad does not stop the user reaching it.
                loadingDialog.dismiss();
                if (pendingTarget == 1) {
                    Intent videoActivity = new Intent(HomeActivity.this, VideoCallActivity.class);
                    startActivity(videoActivity);
                } else if (pendingTarget == 2) {
                    Intent intent = new Intent(HomeActivity.this, CustomeListActivity.class);
                    startActivity(intent);
                } else if (pendingTarget == 3) {
                    Intent contactCreate = new Intent(HomeActivity.this, CreateContactActivity.class);
                    startActivity(contactCreate);
                } else {
                    Intent intent = new Intent(HomeActivity.this, CallActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The loading dialog stays up until the ad is ready and is dismissed just before
                // the ad is shown.
                loadingDialog.dismiss();
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        // Loading runs asynchronously; its outcome arrives only through the listener set above.
        interstitialAd.loadAd();
    }

    /**
     * Requests a native ad. The listener receives this activity, both containers and the ad
     * itself, so handling the result is left to HomeNativeAdListener.
     */
    public void loadNativeAd(Context context, RelativeLayout adLinear, RelativeLayout imageContainer) {
        NativeAd nativeAd = new NativeAd(context, getResources().getString(R.string.FB_NATIVADID));
        nativeAd.setAdListener(new HomeNativeAdListener(this, imageContainer, adLinear, context, nativeAd));
        nativeAd.loadAd();
    }

    /**
     * Builds the native ad layout from nativeAd's metadata and makes it the only child of
     * adLinear.
     */
    public static void populateNativeAd(HomeActivity activity, Context context, NativeAd nativeAd, RelativeLayout adLinear) {
        // Detaches the ad from any views it was registered with earlier, before binding it to the
        // new layout.
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        View adView = inflater.inflate(R.layout.layout_native_fb_full, adLinear, false);
        // The view was inflated with attachToRoot false, so the parent only supplies layout params
        // and the view is attached by explicit addView calls.
        adLinear.addView(adView);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        // Index 0 places the AdChoices icon first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, unlike GONE, keeps the button's space in the layout when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction()?View.VISIBLE: View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        nativeAdMedia.setVisibility(View.VISIBLE);
        // Only the title and the call-to-action button go into the clickable list, so the body and
        // social-context texts do not respond to taps.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
        // Clearing the container and adding adView again leaves it as the single child. This drops
        // the copy added above and any earlier ad view.
        adLinear.removeAllViews();
        adLinear.addView(adView);
    }

}
