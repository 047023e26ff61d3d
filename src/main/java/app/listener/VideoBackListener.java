/*
 * Back button for VideoActivity that only calls onBackPressed, so it takes the same path as the
 * system back key.
 */
package app.listener;

import android.view.View;

import com.ralnelor.blackpink.ui.VideoActivity;

public class VideoBackListener implements View.OnClickListener {

    public final VideoActivity activity;

    public VideoBackListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
