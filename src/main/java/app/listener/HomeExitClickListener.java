/*
 * Exit button handler: it dismisses the dialog, then finishAffinity closes HomeActivity and the
 * activities below it in the task that share its affinity.
 */
package app.listener;

import android.content.DialogInterface;

import com.ralnelor.blackpink.ui.HomeActivity;

public class HomeExitClickListener implements DialogInterface.OnClickListener {

    public final HomeActivity activity;

    public HomeExitClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finishAffinity();
    }
}
