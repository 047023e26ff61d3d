/*
 * Accept handler for CallActivity: it stops SoundService, sets the activity's backPending and
 * keepSoundService flags, and shows the record layout and timer text. It then starts a CallTimer
 * and a looping voice clip, storing both in the activity's public fields.
 */
package app.listener;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.ralnelor.blackpink.R;
import com.ralnelor.blackpink.ui.CallActivity;
import com.ralnelor.blackpink.ui.SoundService;

public class CallStartListener implements View.OnClickListener {

    public final CallActivity activity;

    public CallStartListener(CallActivity callActivity) {
        this.activity = callActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SoundService.class);
        activity.stopService(intent);
        activity.backPending = true;
        activity.keepSoundService = true;
        activity.recordLayout.setVisibility(View.VISIBLE);
        activity.countText.setVisibility(View.VISIBLE);

        // call lasts at most four minutes, ticking every second
        activity.countDownTimer = new CallTimer(activity, 240000, 1000).start();

        activity.mediaPlayer = MediaPlayer.create(activity, R.raw.voice_call);
        // Nothing in this listener stops the looping clip; the activity's mediaPlayer field is the
        // handle for it.
        activity.mediaPlayer.setLooping(true);
        activity.mediaPlayer.start();
    }
}
