package app.listener;

import android.view.View;

import com.ralnelor.blackpink.R;
import com.ralnelor.blackpink.ui.VideoActivity;

public class VideoCameraToggleListener implements View.OnClickListener {

    public final VideoActivity activity;

    public VideoCameraToggleListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    /**
     * Flips cameraOn and sets the icon to match. Going true to false shows ic_video_off, and
     * false to true shows video_icon2.
     */
    public void onClick(View view) {
        if (activity.cameraOn) {
            activity.showVideoButton.setImageResource(R.drawable.ic_video_off);
            activity.cameraOn = false;
            return;
        }
        activity.showVideoButton.setImageResource(R.drawable.video_icon2);
        activity.cameraOn = true;
    }
}
