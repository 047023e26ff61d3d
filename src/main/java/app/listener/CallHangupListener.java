/*
 * Hang-up button handler that does exactly what CallBackListener does: it calls
 * CallActivity.onBackPressed, so hanging up and going back share one path.
 */
package app.listener;

import android.view.View;

import com.ralnelor.blackpink.ui.CallActivity;

public class CallHangupListener implements View.OnClickListener {

    public final CallActivity activity;

    public CallHangupListener(CallActivity callActivity) {
        this.activity = callActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
