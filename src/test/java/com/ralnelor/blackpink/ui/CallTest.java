/*
 * Robolectric tests that drive the daily notification receiver, the ringing service and the three
 * call screens through their lifecycles and view clicks. Results are read from shadows of the
 * system services, from the intents each screen started or stopped, and from the views' drawables
 * and text. setUp runs before every test: it registers the two raw clips, a front and a back
 * camera, and a caller in the session preferences, and each screen reads these when it is set up.
 * A test that wants a user's contact rewrites "type_boolean" and the paths before it builds the
 * activity, because the screens read them only at setup.
 */
package com.ralnelor.blackpink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralnelor.blackpink.R;
import com.ralnelor.blackpink.utils.NotificationReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.listener.CameraPreview;
import app.util.SessionPreferences;

/** The daily notification, the voice call and the video call. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * The application context; every preferences file, system service and activity built here goes
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SessionPreferences prefs;

    @Before
    public void setUp() {
        // what a device has: media info for the raw clips, a front and a back camera
        for (int clip : new int[] {R.raw.video_call_ring, R.raw.voice_call}) {
            // ShadowMediaPlayer needs a registered MediaInfo for a data source before it will
            // prepare it. The key must match the android.resource URI the screens build from the
            // package name and raw id. MediaInfo(1000, 0) describes a one-second clip with no
            // preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + clip),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // The tests that count on ids rely on this mapping: id 0 is the front camera the preview
        // opens first, and id 1 is the back camera the switch button moves to.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        // the caller the home call cards store
        prefs = new SessionPreferences(app);
        // These writes stand for the built-in caller. "type_boolean" is left unset, so it defaults
        // to true, and "vid1" and "video2" are read as resource names, R.drawable.vid1 and
        // R.raw.video2.
        prefs.setName("BlackPink");
        prefs.setImagePath("vid1");
        prefs.setVideoPath("video2");
    }

    @Test
    public void notificationOpensHomeAndReplacesTheLastOne() {
        // The receiver is given an empty intent, and it still posts the notification, under id 1.
        new NotificationReceiver().onReceive(app, new Intent());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("BlackPink", notification.getChannelId());
        assertEquals("Blackpink video call with your friends !!!", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("free video call available now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // getSavedIntent unwraps the PendingIntent, so the test can check which activity a tap on
        // the notification opens.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());

        // A second delivery under the same id replaces the first notification, so the manager
        // still holds one notification, not two.
        new NotificationReceiver().onReceive(app, new Intent());
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void soundServiceRingsAndVibratesUntilStopped() {
        // create() runs onCreate, and startCommand(0, 1) runs onStartCommand with no flags and
        // start id 1, which is where ringing begins.
        ServiceController<SoundService> controller = Robolectric.buildService(SoundService.class).create().startCommand(0, 1);
        SoundService service = controller.get();
        assertTrue(service.ringtonePlayer.isPlaying());
        assertTrue(service.ringtonePlayer.isLooping());
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        // A repeat index of -1 is the platform's value for a vibration pattern that does not loop
        // on its own.
        assertEquals(-1, shadowOf(vibrator).getRepeat());

        // destroy() runs onDestroy, which has to cancel the vibration; otherwise the phone would
        // keep buzzing after the call is answered or declined.
        controller.destroy();
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test
    public void voiceCallRingsThenAnswersAndCounts() {
        // setup() runs create, start, resume and makes the window visible, so the ringing state is
        // checked as the user first sees it.
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class).setup();
        CallActivity call = controller.get();
        // Opening the screen must start the ringing service.
        assertService(SoundService.class, shadowOf(call).getNextStartedService());
        assertEquals("BlackPink", ((TextView) call.findViewById(R.id.txt_name)).getText().toString());
        // resId compares the resource a drawable was made from. "vid1" from setUp must have
        // resolved to R.drawable.vid1.
        assertEquals(R.drawable.vid1, resId(call.findViewById(R.id.image_details)));
        assertEquals(View.GONE, call.findViewById(R.id.record_linear).getVisibility());

        // Answering stops the ring and reveals the recording row and the timer.
        call.findViewById(R.id.btnCam).performClick();
        assertService(SoundService.class, shadowOf(call).getNextStoppedService());
        assertEquals(View.VISIBLE, call.findViewById(R.id.record_linear).getVisibility());
        TextView count = call.findViewById(R.id.txt_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        // the timer's first tick comes at once, then one a second
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:01", count.getText().toString());
        // One simulated second later the second tick gives "00:02".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:02", count.getText().toString());
        assertTrue(call.mediaPlayer.isPlaying());
        assertTrue(call.mediaPlayer.isLooping());

        // the four-minute timer's end leaves the call (the clip stops looping first: a simulated
        // looping clip would fill the memory in four minutes)
        call.mediaPlayer.setLooping(false);
        // The clock has already advanced 1 second, so 237 more brings it to 238 s, still short of
        // the 240 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(237));
        assertFalse(call.isFinishing());
        // Three more seconds take the clock to 241 s, past four minutes, so the timer's end has
        // fired and the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(call.isFinishing());
        // the player is released at destroy even when it no longer plays
        controller.pause().stop().destroy();
        // END is the state release() leaves a player in, even though the player had stopped
        // playing before destroy.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(call.mediaPlayer).getState());
    }

    @Test
    public void voiceCallShowsAContactsPictureOrKeepsTheLayoutsOne() {
        // SessionPreferences has no setter for the flag, so the test writes it through the public
        // editor. False makes the screen treat image_name as a URI.
        prefs.editor.putBoolean("type_boolean", false).commit();
        prefs.setImagePath("file:///no/such/picture.png");
        CallActivity call = Robolectric.buildActivity(CallActivity.class).setup().get();
        // The layout's default main_icon must be replaced even for a URI that points to no file,
        // whether the view ends up empty or shows something else.
        assertFalse(R.drawable.main_icon == resId(call.findViewById(R.id.image_details)));

        // With an empty path the screen leaves the layout's own picture alone. "type_boolean" is
        // still false here.
        prefs.setImagePath("");
        call = Robolectric.buildActivity(CallActivity.class).setup().get();
        assertEquals(R.drawable.main_icon, resId(call.findViewById(R.id.image_details)));
    }

    @Test
    public void voiceCallLeavesByEveryWayOut() {
        // 0 stands for the back key: resource ids are never 0, so no view click is meant. Each
        // pass builds a fresh screen.
        int[] exits = {R.id.btnEndCall, R.id.img_final_cut, 0};
        for (int exit : exits) {
            CallActivity call = Robolectric.buildActivity(CallActivity.class).setup().get();
            if (exit == 0) {
                call.onBackPressed();
            } else {
                call.findViewById(exit).performClick();
            }
            // Every way out must stop the ringing service and finish the screen.
            assertService(SoundService.class, shadowOf(call).getNextStoppedService());
            assertTrue(call.isFinishing());
        }
    }

    @Test
    public void everySecondVoiceCallLoadsAnInterstitial() {
        // "call_count" persists across the five builds inside this test. Counting from a fresh
        // preferences file, the odd-numbered calls load no ad and the even-numbered calls load
        // one.
        boolean[] loads = {false, true, false, true, false};
        for (boolean load : loads) {
            CallActivity call = Robolectric.buildActivity(CallActivity.class).setup().get();
            assertEquals(load, call.interstitialAd != null);
            // the stand-in's ad never loads, so leaving goes straight out
            call.onBackPressed();
            // The screen finishes on back whether or not an interstitial was created.
            assertTrue(call.isFinishing());
        }
    }

    @Test
    public void videoCallRingsWithThePreviewAndAnswersIntoTheVideo() {
        // While ringing, the video screen already shows the camera preview.
        VideoCallActivity ring = Robolectric.buildActivity(VideoCallActivity.class).setup().get();
        assertService(SoundService.class, shadowOf(ring).getNextStartedService());
        assertTrue(((LinearLayout) ring.findViewById(R.id.cPreview)).getChildAt(0) instanceof CameraPreview);
        // Id 0 is the front camera from setUp, so the ringing preview opens the front camera.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals("BlackPink", ((TextView) ring.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(R.drawable.vid1, resId(ring.findViewById(R.id.image_details)));

        ring.findViewById(R.id.btnCam).performClick();
        assertService(SoundService.class, shadowOf(ring).getNextStoppedService());
        // Answering hands over to VideoActivity and finishes the ringing screen, so back does not
        // return to it.
        assertEquals(VideoActivity.class.getName(), shadowOf(ring).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ring.isFinishing());

        // A second, fresh screen covers the decline path on its own.
        VideoCallActivity declined = Robolectric.buildActivity(VideoCallActivity.class).setup().get();
        declined.findViewById(R.id.btnEndCall).performClick();
        assertService(SoundService.class, shadowOf(declined).getNextStoppedService());
        assertTrue(declined.isFinishing());
    }

    @Test
    public void videoPlaysTheCallersClipBesideTheCamera() {
        // With the flag at its default true, "video2" is resolved as a raw resource and played
        // through an android.resource URI.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        VideoView videoView = video.findViewById(R.id.videoView);
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.video2, shadowOf(videoView).getVideoURIString());
        assertTrue(((LinearLayout) video.findViewById(R.id.cPreviewHiger)).getChildAt(0) instanceof CameraPreview);
        assertTrue(video.usingFrontCamera);

        // The switch alternates between ids 1 and 0. The last opened id shows which camera the
        // preview holds after each click.
        video.findViewById(R.id.img_switch).performClick();
        assertFalse(video.usingFrontCamera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        video.findViewById(R.id.img_switch).performClick();
        assertTrue(video.usingFrontCamera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        video.findViewById(R.id.img_cut).performClick();
        assertTrue(video.isFinishing());

        // a user's contact: the stored path itself
        prefs.editor.putBoolean("type_boolean", false).commit();
        // With the flag false, the video path is handed to the VideoView unchanged.
        prefs.setVideoPath("/sdcard/Movies/mine.mp4");
        video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        assertEquals("/sdcard/Movies/mine.mp4", shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void cameraAndMicTogglesKeepTheirOwnState() {
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ImageView camera = video.findViewById(R.id.img_ShowVideo);
        ImageView mic = video.findViewById(R.id.img_mic);

        // The clicks are interleaved: mic off, camera off, mic on, camera on. If the two buttons
        // shared one flag, the second and third clicks would show the wrong icons.
        mic.performClick();
        assertEquals(R.drawable.ic_mic_off, resId(mic));
        camera.performClick();
        assertEquals(R.drawable.ic_video_off, resId(camera));
        mic.performClick();
        assertEquals(R.drawable.ic_mic_on, resId(mic));
        camera.performClick();
        assertEquals(R.drawable.video_icon2, resId(camera));
    }

    @Test
    public void callScreensOpenWithoutAFrontCameraAndTakeOneThatComesLater() {
        // This removes both cameras from setUp, so the screens must open with no camera at all.
        ShadowCamera.clearCameraInfo();
        ActivityController<VideoCallActivity> ring = Robolectric.buildActivity(VideoCallActivity.class).setup();
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class).setup();
        // With no camera present the field stays null instead of the setup failing.
        assertNull(video.get().camera);

        // A front camera appears later. pause() and resume() must open it and give the preview
        // that same instance.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        ring.pause().resume();
        assertNotNull(ring.get().camera);
        assertEquals(ring.get().camera, ring.get().cameraPreview.mCamera);
        video.pause().resume();
        assertEquals(video.get().camera, video.get().cameraPreview.mCamera);
    }

    /**
     * Registers a CameraInfo with the given facing under the camera id that Camera.open will use.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Checks that an intent exists and that it targets the given class, for both started and
     * stopped services.
     */
    private static void assertService(Class<?> service, Intent intent) {
        assertNotNull(intent);
        assertEquals(service.getName(), intent.getComponent().getClassName());
    }

    // the resource an image view's drawable was made from, or -1 for none
    private static int resId(View view) {
        ImageView image = (ImageView) view;
        // The cast assumes the view is an ImageView. The created-from id is what the shadow
        // recorded when the drawable was inflated from a resource.
        return image.getDrawable() == null ? -1 : ((ShadowDrawable) Shadow.extract(image.getDrawable())).getCreatedFromResId();
    }
}
