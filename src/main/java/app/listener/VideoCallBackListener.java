/*
 * Back button for VideoCallActivity that only calls onBackPressed, so it takes the same path as
 * the system back key.
 */
package app.listener;

import android.view.View;

import com.ralnelor.blackpink.ui.VideoCallActivity;

public class VideoCallBackListener implements View.OnClickListener {

    public final VideoCallActivity activity;

    public VideoCallBackListener(VideoCallActivity videoCallActivity) {
        this.activity = videoCallActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
