/*
 * SurfaceView that draws a Camera preview and acts as its own SurfaceHolder callback. When the
 * surface is created it attaches mCamera and starts it. Each surface change calls startPreview,
 * which stops the running preview, swaps in the given camera and starts again. Nothing happens
 * when the surface is destroyed.
 */
package app.listener;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public Camera mCamera;
    public SurfaceHolder mHolder;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void startPreview(Camera camera) {
        // Without a surface there is nothing to attach the preview to, so the method returns
        // early.
        if (mHolder.getSurface() == null){
            return;
        }
        try {
            // This stops the old mCamera, before setCamera replaces it.
            mCamera.stopPreview();
        } catch (Exception e1) {
            // no preview was running
        }

        setCamera(camera);
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            // Failures are only logged, leaving the view without a preview.
            Log.d("View", "Error starting camera preview: " + e.getMessage());
        }
    }

    public void setCamera(Camera camera) {
        this.mCamera = camera;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startPreview(this.mCamera);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A null camera leaves the surface blank.
            if (this.mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            }
        } catch (IOException e) {
            Log.d("View", "Error setting camera preview: " + e.getMessage());
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
