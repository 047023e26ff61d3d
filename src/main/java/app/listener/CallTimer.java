package app.listener;

import android.os.CountDownTimer;

import com.ralnelor.blackpink.ui.CallActivity;

import java.util.concurrent.TimeUnit;

public class CallTimer extends CountDownTimer {

    public final CallActivity activity;

    /**
     * millisInFuture is the total length and countDownInterval the tick interval, both in
     * milliseconds.
     */
    public CallTimer(CallActivity callActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = callActivity;
    }

    /**
     * When time runs out, the call ends through onBackPressed, like hang-up.
     */
    public void onFinish() {
        activity.onBackPressed();
    }

    // shows the elapsed call time as mm:ss
    public void onTick(long millisUntilFinished) {
        // Adds a fixed 1000 per tick instead of using millisUntilFinished, so this assumes a
        // one-second interval.
        activity.elapsedTime += 1000;
        // Whole hours are dropped from the minutes. For example, 125000 ms shows 02:05, and
        // 3725000 ms also shows 02:05.
        String format = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(activity.elapsedTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(activity.elapsedTime)), TimeUnit.MILLISECONDS.toSeconds(activity.elapsedTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(activity.elapsedTime)));
        activity.countText.setText(format);
    }
}
