/*
 * Accept handler for VideoCallActivity: it stops SoundService, sets finishOnResume, starts
 * VideoActivity and finishes the incoming-call screen.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.ralnelor.blackpink.ui.SoundService;
import com.ralnelor.blackpink.ui.VideoActivity;
import com.ralnelor.blackpink.ui.VideoCallActivity;

public class VideoCallSwitchListener implements View.OnClickListener {

    public final VideoCallActivity activity;

    public VideoCallSwitchListener(VideoCallActivity videoCallActivity) {
        this.activity = videoCallActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SoundService.class);
        activity.stopService(intent);
        activity.finishOnResume = true;
        Intent intent2 = new Intent(activity.getApplicationContext(), VideoActivity.class);
        activity.startActivity(intent2);
        // Finishing after the start removes this screen from the back stack, so back from
        // VideoActivity does not return to it.
        activity.finish();
    }
}
