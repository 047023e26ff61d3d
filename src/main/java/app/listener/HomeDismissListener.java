/*
 * Dialog button handler that only dismisses the dialog; the HomeActivity argument is not stored,
 * so nothing else changes.
 */
package app.listener;

import android.content.DialogInterface;

import com.ralnelor.blackpink.ui.HomeActivity;

public class HomeDismissListener implements DialogInterface.OnClickListener {

    public HomeDismissListener(HomeActivity homeActivity) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
