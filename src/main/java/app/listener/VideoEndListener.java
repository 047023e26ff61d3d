/*
 * End button handler for VideoActivity; each click is passed to the static
 * VideoActivity.switchCameraOnClick, with the activity as its argument.
 */
package app.listener;

import android.view.View;

import com.ralnelor.blackpink.ui.VideoActivity;

public class VideoEndListener implements View.OnClickListener {

    public final VideoActivity activity;

    public VideoEndListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    public void onClick(View view) {
        VideoActivity.switchCameraOnClick(this.activity);
    }
}
