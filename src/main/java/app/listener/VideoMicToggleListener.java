package app.listener;

import android.view.View;

import com.ralnelor.blackpink.R;
import com.ralnelor.blackpink.ui.VideoActivity;

public class VideoMicToggleListener implements View.OnClickListener {

    public final VideoActivity activity;

    public VideoMicToggleListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    /**
     * Flips micOn and sets the icon to match. Going true to false shows ic_mic_off, and false
     * to true shows ic_mic_on.
     */
    public void onClick(View view) {
        if (activity.micOn) {
            activity.micButton.setImageResource(R.drawable.ic_mic_off);
            activity.micOn = false;
            return;
        }
        activity.micButton.setImageResource(R.drawable.ic_mic_on);
        activity.micOn = true;
    }
}
