/*
 * Shows a simulated incoming video call: the front camera's live preview fills a layout, with a
 * contact image and name read from SessionPreferences, while SoundService plays until the user
 * backs out. onCreate opens the camera, attaches a CameraPreview and starts the sound service.
 * onPause releases the camera and onResume reopens it and hands it to the same preview. The switch
 * and end-call buttons get listeners built around this activity, so those listeners can reach its
 * public fields.
 */
package com.ralnelor.blackpink.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.CameraPreview;
import app.listener.VideoCallBackListener;
import app.listener.VideoCallSwitchListener;
import app.util.SessionPreferences;

import com.ralnelor.blackpink.R;

public class VideoCallActivity extends AppCompatActivity {

    /**
     * Owned by this activity: released and nulled in onPause, reopened in onResume, so it is
     * non-null only while a front camera is held.
     */
    public Camera camera;
    public  LinearLayout previewLayout;
    public  ImageView camButton,detailsImage,endCallButton;
    public  TextView nameText;
    public  CameraPreview cameraPreview;
   public Context context;
    public SessionPreferences prefs;
    /**
     * Only read in this class. When true, onResume goes through onBackPressed, which stops
     * SoundService before the default back handling.
     */
    public Boolean finishOnResume= Boolean.FALSE;

    @Override
    public void onBackPressed() {
        // Stops the service that onCreate started; without this the sound would keep playing after
        // the call screen is left.
        stopService(new Intent(this, SoundService.class));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);

        // Only on first creation. The extra is removed from the launching intent, so it is gone
        // for any later read of getIntent() in this activity, including after a recreate.
        if (savedInstanceState == null) {
         if (getIntent().getExtras() != null) {
             getIntent().removeExtra("IsBroadcasted");
             }
        }

        startService(new Intent(this, SoundService.class));
        // Keeps the display awake while the call screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        // This is null when no front camera opens. The preview view is added anyway, so onResume
        // can hand it a camera that opens later; every other camera use checks for null.
        camera = openFrontCamera();
        previewLayout = findViewById(R.id.cPreview);
        cameraPreview = new CameraPreview(context, camera);
        previewLayout.addView(cameraPreview);
        if (camera != null) {
            // Rotates the preview output by 90 degrees; onResume applies the same rotation to a
            // reopened camera.
            camera.setDisplayOrientation(90);
        }
        camButton = findViewById(R.id.btnCam);
        endCallButton = findViewById(R.id.btnEndCall);
        camButton.setOnClickListener(new VideoCallSwitchListener(this));
        endCallButton.setOnClickListener(new VideoCallBackListener(this));
        if (camera != null) {
            camera.startPreview();
        }
        prefs = new SessionPreferences(this.getApplicationContext());
        nameText = findViewById(R.id.txt_name);
        detailsImage = findViewById(R.id.image_details);
        // The stored image is either a drawable resource name or a content URI
        if (prefs.isDrawableImage()) {
            Resources resources = getResources();
            // The stored name must match a drawable in this package. Otherwise getIdentifier
            // returns 0 and getDrawable throws Resources.NotFoundException.
            Drawable image = resources.getDrawable(resources.getIdentifier(prefs.getImagePath(), "drawable", getPackageName()));
            Log.e("try", "callactivity 111 image = "+prefs.getImagePath());
            detailsImage.setImageDrawable(image);
        }
        else
        {
            String image = prefs.getImagePath();
            // An empty path means no image was chosen, so the view keeps whatever the layout gives
            // it.
            if (!image.equals("")) {
                Log.e("try", "callactivity 222 image = "+image);
                detailsImage.setImageURI(Uri.parse(image));
            }
        }
        // Reads the "Name" key directly and falls back to the literal "Name" when it is unset.
        nameText.setText(prefs.preferences.getString("Name", "Name"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
       // The camera is released on every pause so other apps can open it. The preview callback is
       // cleared first so no frame arrives on a released camera.
       if (camera != null) {
            camera.stopPreview();

            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(finishOnResume){
            onBackPressed();
        }
        // The camera is null here after any pause, or when none opened in onCreate. The new one
        // goes into the existing CameraPreview instead of a new view.
        if (camera==null) {
            camera = openFrontCamera();
            if (camera != null) {
                camera.setDisplayOrientation(90);
                cameraPreview.setCamera(camera);
            }
        }
    }

    /**
     * Walks the camera indices from 0 and returns the first front-facing camera that opens. If
     * Camera.open throws, for example when another app holds it, the error is logged and the scan
     * moves on to the next front camera. It returns null when there is none or none opens.
     */
    public final Camera openFrontCamera()
    {
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        int cameraCount = Camera.getNumberOfCameras();

        for (int camIdx = 0; camIdx < cameraCount; camIdx++)
        {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            {
                try
                {
                    cam = Camera.open(camIdx);
                    break;
                }
                catch (RuntimeException e)
                {
                    Log.e("CallActivity", "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
        }

        return cam;
    }
}
