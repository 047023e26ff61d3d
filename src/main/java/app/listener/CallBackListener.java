/*
 * Click handler that only calls CallActivity.onBackPressed, so this button and the system back key
 * run the same path.
 */
package app.listener;

import android.view.View;

import com.ralnelor.blackpink.ui.CallActivity;

public class CallBackListener implements View.OnClickListener {

    public final CallActivity activity;

    public CallBackListener(CallActivity callActivity) {
        this.activity = callActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
