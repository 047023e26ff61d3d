/*
 * Robolectric tests for the splash, the home cards, the permission and alarm setup, the native ad
 * area and the home menu with its share dialog. startHome grants or withholds every permission in
 * PermissionUtils before it builds HomeActivity, and this decides whether the daily alarm is
 * armed. setOnline sets the active network that WallpaperData.isOnline reads. The "count" value in
 * SessionPreferences decides which card taps show a loading dialog for an ad. install registers a
 * package that resolves a text/plain SEND intent, and the share buttons look for exactly that.
 */
package com.ralnelor.blackpink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.ralnelor.blackpink.R;
import com.ralnelor.blackpink.utils.NotificationReceiver;
import com.startapp.sdk.ads.banner.Mrec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import app.util.PermissionUtils;
import app.util.SessionPreferences;

/** The splash, the home cards and the home menu with its share dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The application context all services and preferences come from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashOnlineOpensHomeAfterTwoSeconds() {
        // The default Robolectric network reports connected, so the splash takes its online path.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing starts before the delay has run.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built from the intent the splash sent, and its toolbar shows the app name.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals(home.getString(R.string.app_name), toolbar.getTitle().toString());
    }

    @Test
    public void splashOfflineAsksToTryAgainUntilOnline() {
        // A null active network makes the connectivity check fail.
        setOnline(false);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AlertDialog dialog = latestDialog();
        assertEquals("Connection Lost !!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The button label is checked as the code spells it, "Tyr Again".
        press(dialog, DialogInterface.BUTTON_POSITIVE, "Tyr Again");
        AlertDialog again = latestDialog();
        // Each retry that is still offline shows a new dialog rather than reusing the old one.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        // Three seconds pass while offline, and home is still never opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Once online, a single retry runs the usual two-second delay, then opens home.
        setOnline(true);
        press(again, DialogInterface.BUTTON_POSITIVE, "Tyr Again");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeCardsOpenTheirScreensWithAnAdOnEverySecondGatedTap() {
        HomeActivity home = startHome(true);
        SessionPreferences prefs = new SessionPreferences(app);

        // The counter goes from 0 to 1. An odd count shows no loading dialog.
        tap(home, R.id.card_contactlist, CustomeListActivity.class);
        assertNull(home.loadingDialog);
        assertEquals(1, prefs.getCount());

        // an "ad" tap after a contact's call (type_boolean false): the loading dialog shows, the
        // stand-in's error closes it and opens the call with the built-in caller's picture
        prefs.editor.putBoolean("type_boolean", false).commit();
        // The counter reaches 2, so this tap shows the loading dialog. The tap also rewrites the
        // caller: name, "vid1", "video1" and a number.
        tap(home, R.id.card_call, CallActivity.class);
        assertNotNull(home.loadingDialog);
        assertFalse(home.loadingDialog.isShowing());
        assertEquals(2, prefs.getCount());
        assertEquals("BlackPink", prefs.preferences.getString("Name", null));
        assertEquals("vid1", prefs.getImagePath());
        assertEquals("video1", prefs.preferences.getString("Video", null));
        assertNotNull(prefs.preferences.getString("Number", null));
        CallActivity call = Robolectric.buildActivity(CallActivity.class).setup().get();
        Drawable picture = ((ImageView) call.findViewById(R.id.image_details)).getDrawable();
        // The picture comes out as R.drawable.vid1 only because the call card also set the flag
        // back to a drawable name.
        assertEquals(R.drawable.vid1, ((ShadowDrawable) Shadow.extract(picture)).getCreatedFromResId());

        prefs.editor.putBoolean("type_boolean", false).commit();
        // The counter reaches 3, so no ad. The video card sets the flag to true and picks one of
        // the clips video1 to video3.
        tap(home, R.id.card_video_call, VideoCallActivity.class);
        assertTrue(prefs.isDrawableImage());
        assertTrue(prefs.preferences.getString("Video", "").matches("video[123]"));
        assertEquals(3, prefs.getCount());

        tap(home, R.id.card_create, CreateContactActivity.class);
        // The create card and the wallpaper card reset the counter to 0 instead of adding to it.
        assertEquals(0, prefs.getCount());

        tap(home, R.id.card_wallpaper, WallpaperActivity.class);
        assertEquals(0, prefs.getCount());
    }

    @Test
    public void adTapsOpenThePendingScreen() {
        HomeActivity home = startHome(true);
        SessionPreferences prefs = new SessionPreferences(app);
        int[] cards = {R.id.card_contactlist, R.id.card_video_call, R.id.card_create, R.id.card_call};
        Class<?>[] screens = {CustomeListActivity.class, VideoCallActivity.class, CreateContactActivity.class, CallActivity.class};
        for (int i = 0; i < cards.length; i++) {
            // Presetting 1 or 3 makes every tap here bring the counter to an even value, 2 or 4,
            // so each card shows the loading dialog.
            prefs.setCount(i % 2 == 0 ? 1 : 3);
            // Clearing the field proves that this tap created the dialog, not an earlier one.
            home.loadingDialog = null;
            tap(home, cards[i], screens[i]);
            assertNotNull(home.loadingDialog);
        }
    }

    @Test
    public void homeArmsTheDailyAlarmOnlyWithEveryPermission() {
        HomeActivity home = startHome(true);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Home creates the notification channel that the receiver posts on.
        assertNotNull(notifications.getNotificationChannel("BlackPink"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The alarm repeats every 12 hours: 12 * 60 * 60 * 1000 = 43,200,000 ms.
        assertEquals(12 * 60 * 60 * 1000L, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The first trigger is set for 21:00.
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The trigger must not lie in the past, within a one-second tolerance, so it falls on
        // today's or the next 21:00.
        assertTrue(alarm.triggerAtTime >= System.currentTimeMillis() - 1000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), fired.getComponent().getClassName());
        // With every permission already granted, home requests none.
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void homeWithoutPermissionsRequestsThemAndArmsNothing() {
        HomeActivity home = startHome(false);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Home asks for all of the PermissionUtils permissions at once, with request code 1.
        assertEquals(1, request.requestCode);
        assertEquals(PermissionUtils.permissions.length, request.requestedPermissions.length);
        // Without permissions no alarm is armed at all.
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void nativeAdErrorSwapsThePlaceholderForTheFallbackOnlyWhenOnline() {
        HomeActivity home = startHome(true);
        RelativeLayout container = home.findViewById(R.id.ad_linear);
        // Online, the placeholder image is hidden. The container shows exactly one banner view,
        // added after the native ad failed.
        assertEquals(View.GONE, home.findViewById(R.id.img1).getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof Mrec);

        setOnline(false);
        // Offline, the placeholder stays and the ad container is hidden.
        HomeActivity offline = startHome(true);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.img1).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.ad_linear).getVisibility());
    }

    @Test
    public void exitAsksFirstAndOnlyYesLeaves() {
        HomeActivity home = startHome(true);
        // RoboMenuItem carries only the id, and that is what the handler switches on.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.exit));
        AlertDialog dialog = latestDialog();
        assertEquals("Are you sure you want to close app?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // "No" dismisses the dialog and keeps home open.
        press(dialog, DialogInterface.BUTTON_NEGATIVE, "No");
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onOptionsItemSelected(new RoboMenuItem(R.id.exit));
        // Only "Yes, Exit" finishes the activity.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE, "Yes, Exit");
        assertTrue(home.isFinishing());
    }

    @Test
    public void privacyAndRateUsOpenTheirPages() {
        HomeActivity home = startHome(true);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.privacy));
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("privacy-policy.html"));
        // Opening the privacy page leaves home open; the rate item finishes home once it opens the
        // store page.
        assertFalse(home.isFinishing());

        home.onOptionsItemSelected(new RoboMenuItem(R.id.rate_us));
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ralnelor.blackpink", rate.getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareOffersOtherAppsWhatsAppAndFacebook() {
        HomeActivity home = startHome(true);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // The DialogFragment is added in a fragment transaction, so the looper must idle before it
        // can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Share Popup");
        Dialog dialog = share.getDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.moreapps).performClick();
        // "More apps" sends a chooser whose wrapped SEND text holds the app name and ends with the
        // store details link.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ralnelor.blackpink"));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.app_name)));

        // With no matching package installed, this button shows a toast and starts nothing.
        dialog.findViewById(R.id.whatsapp).performClick();
        assertEquals("App is Not Installed..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        install("com.whatsapp");
        dialog.findViewById(R.id.whatsapp).performClick();
        // After the package is installed, the SEND intent is aimed at that package.
        assertEquals("com.whatsapp", shadowOf(home).getNextStartedActivity().getPackage());

        // Resetting the toasts means the next check cannot pass on an earlier toast.
        ShadowToast.reset();
        dialog.findViewById(R.id.facebook).performClick();
        assertEquals("App is Not Installed..", ShadowToast.getTextOfLatestToast());
        // installed, but it takes no plain-text share
        PackageInfo bare = new PackageInfo();
        bare.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(bare);
        ShadowToast.reset();
        dialog.findViewById(R.id.facebook).performClick();
        assertEquals("App is Not Installed..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Only the lighter package takes shares, so it is used.
        install("com.facebook.lite");
        dialog.findViewById(R.id.facebook).performClick();
        assertEquals("com.facebook.lite", sharedPackage(home));
        // Once both packages resolve, the full package is chosen.
        install("com.facebook.katana");
        dialog.findViewById(R.id.facebook).performClick();
        assertEquals("com.facebook.katana", sharedPackage(home));

        // The close button dismisses the dialog after the looper runs.
        dialog.findViewById(R.id.close_popup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private HomeActivity startHome(boolean granted) {
        if (granted) {
            // Permissions must be granted before setup, because home checks them while it is being
            // created.
            shadowOf(app).grantPermissions(PermissionUtils.permissions);
        }
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, type wifi, subtype 0, available, and state
        // connected: a plainly connected network.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which, String text) {
        // Checking the label first makes sure the intended button is the one pressed.
        assertEquals(text, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(HomeActivity home, int card, Class<?> screen) {
        home.findViewById(card).performClick();
        // Each tap must start exactly the card's screen.
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // installs a package that takes plain-text shares
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Share";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Resolving the SEND text/plain intent is what the share code checks, so installing a
        // package alone is not enough.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, resolve);
    }

    private static String sharedPackage(HomeActivity home) {
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The chooser wraps the SEND intent, and its target package shows which app was picked.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage();
    }
}
