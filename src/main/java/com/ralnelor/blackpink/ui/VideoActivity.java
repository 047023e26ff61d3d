/*
 * Simulated video-call screen: a video chosen through SessionPreferences plays and loops while the
 * device camera's preview is shown in a separate layout. The camera is opened in onCreate,
 * released in onPause and reopened as the front camera in onResume. switchCamera flips between
 * front and back by releasing the current camera and opening the other. The button actions live in
 * listener classes that each receive this activity.
 */
package com.ralnelor.blackpink.ui;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import app.listener.CameraPreview;
import app.listener.VideoBackListener;
import app.listener.VideoCameraToggleListener;
import app.listener.VideoEndListener;
import app.listener.VideoMicToggleListener;
import app.util.SessionPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnelor.blackpink.R;

public class VideoActivity extends AppCompatActivity {

    /**
     * Currently open camera, or null when none is open: it failed to open, was released in
     * onPause, or switchCamera found no matching lens.
     */
    public Camera camera;
    /**
     * Records which lens camera belongs to. switchCamera reads it to choose the direction and
     * updates it only when a matching camera is found.
     */
    public boolean usingFrontCamera = false;
    public LinearLayout previewLayout,higherPreviewLayout;
    public CameraPreview cameraPreview;
    public Context context;
    public ImageView switchCameraButton,cutButton,showVideoButton,micButton;
    public SessionPreferences prefs;
    public VideoView videoView;
    public Boolean cameraOn = true;
    public Boolean micOn = true;

    /**
     * Static entry point that forwards to switchCamera on the given activity.
     */
    public static void switchCameraOnClick(VideoActivity activity) {
        activity.switchCamera();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        prefs = new SessionPreferences(getApplicationContext());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        // If no front camera opens, camera is null and setDisplayOrientation throws. The exception
        // is caught, and the activity continues with camera null.
        try {
            camera = openFrontCamera();
            camera.setDisplayOrientation(90);
        }catch (Exception e){
            e.printStackTrace();
        }
        previewLayout = findViewById(R.id.image_preview);
        higherPreviewLayout = findViewById(R.id.cPreviewHiger);
        cameraPreview = new CameraPreview(context,camera);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            higherPreviewLayout.addView(cameraPreview);
        } else {
            previewLayout.addView(cameraPreview);
        }
        switchCameraButton = findViewById(R.id.img_switch);
        switchCameraButton.setOnClickListener(new VideoEndListener(this));

        if (camera != null) {
            camera.startPreview();
        }
        // usingFrontCamera is still false here, so this first call releases the camera just
        // opened, reopens the front camera and sets the flag to true. On a device with only one
        // camera it does nothing.
        switchCamera();


        cutButton = findViewById(R.id.img_cut);
        showVideoButton = findViewById(R.id.img_ShowVideo);
        micButton = findViewById(R.id.img_mic);

        cutButton.setOnClickListener(new VideoBackListener(this));
        showVideoButton.setOnClickListener(new VideoCameraToggleListener(this));
        micButton.setOnClickListener(new VideoMicToggleListener(this));
        // Video
        String video;
        // For a raw video, the stored name (default "vid4") is resolved to a raw resource id and
        // turned into an android.resource URI; otherwise the stored string itself is parsed as the
        // URI. getIdentifier returns 0 when no resource has that name.
        if (prefs.hasRawVideo()) {
            int id = getResources().getIdentifier(prefs.preferences.getString("Video", "vid4"), "raw", getPackageName());
            video = "android.resource://"+getPackageName() + "/" + id;
        } else {
            video = prefs.preferences.getString("Video", "vid4");

        }
        videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(video));
        videoView.setMediaController(null);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Video is prepared
                float videoProportion = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                float screenProportion = (float) videoView.getWidth() / (float) videoView.getHeight();
                // Example: a 1280x720 video (ratio 1.78) in a 1080x1920 view (ratio 0.5625) gives
                // a factor of about 3.16. The view is stretched 3.16 times horizontally so the
                // video fills the height and its sides are cropped. A video narrower than the view
                // is instead stretched vertically by 1/factor.
                float scaleFactor = videoProportion / screenProportion;
                if (scaleFactor >= 1.0f) {
                    videoView.setScaleX(scaleFactor);
                } else {
                    videoView.setScaleY(1 / scaleFactor);
                }
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting on completion makes the video loop endlessly.
                videoView.start();
            }
        });


    }

    public final void switchCamera() {
        // With a single camera there is nothing to switch to, so the open camera is left
        // untouched.
        if(Camera.getNumberOfCameras() > 1) {
            if(camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            //NB: if you don't release the current camera before switching, you app will crash
            if(usingFrontCamera) {
                //number of cameras
                int cameraCount = Camera.getNumberOfCameras();
                // -1 means no match was found.
                int backCameraId = -1;
                // Find the ID of the rear-facing camera
                for (int j = 0; j < cameraCount; j++) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(j, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        usingFrontCamera = false;
                        backCameraId = j;
                        break;
                    }
                }
                // If no back camera is found, the flag stays true and camera stays null after the
                // release above.
                if (backCameraId >= 0) {
                    // Open the current rear-facing camera
                    camera = Camera.open(backCameraId);
                    camera.setDisplayOrientation(90);
                    // The preview is given the new camera because the one it held has been
                    // released.
                    cameraPreview.setCamera(camera);
                }
            } else { //if it is back lense, switch to front
                //number of cameras
                int cameraCount = Camera.getNumberOfCameras();
                int frontCameraId = -1;
                // Find the ID of the front-facing camera
                for (int j = 0; j < cameraCount; j++) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(j, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        usingFrontCamera = true;
                        frontCameraId = j;
                        break;
                    }
                }

                if (frontCameraId >= 0) {
                    camera = Camera.open(frontCameraId);
                    camera.setDisplayOrientation(90);
                    cameraPreview.setCamera(camera);
                }
            }
        }
    }

    /**
     * Tries the front-facing cameras in turn and returns the first one that opens, or null if none
     * does.
     */
    public final Camera openFrontCamera() {
        int cameraCount = 0;
        Camera cam = null;
        // One CameraInfo is reused for every index; each getCameraInfo call overwrites it.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
            Camera.getCameraInfo( camIdx, cameraInfo );
            if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                try {
                    cam = Camera.open( camIdx );
                    break;
                } catch (RuntimeException e) {
                    Log.e("VideoActivity", "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
        }
        return cam;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The video is paused and the camera released together; onResume restarts both.
        if (videoView != null)
            videoView.pause();
        if (camera != null) {
            camera.stopPreview();
            //NB: if you don't release the current camera before switching, you app will crash
            camera.setPreviewCallback(null);
            camera.release();
            //release the camera for other applications
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null)
            videoView.start();
        // Only the front camera is reopened here, whichever lens was active before the pause, so
        // the flag is set back to true to match.
        if ( camera == null ) {
            // if camera is not created then create it
            camera = openFrontCamera();
            if ( camera != null ) {
                usingFrontCamera = true;
                camera.setDisplayOrientation( 90 );
                cameraPreview.setCamera( camera );
            }
            Log.d("nu","null");
        } else
            Log.d("nu","no null");
    }
}
