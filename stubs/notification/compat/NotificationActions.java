// Stand-in for the notification-compat helpers for actions on old releases that the shrunk build
// inlined.
package notification.compat;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

public class NotificationActions {
    /** Adds the action to a builder below API 20 and returns the action's extras. */
    public static Bundle writeActionAndGetExtras(Notification.Builder builder, NotificationAction action) {
        builder.addAction(getBundleForAction(action).getInt("icon"), null, null);
        return new Bundle();
    }

    /** The action as a bundle, the way the car extensions keep it. */
    public static Bundle getBundleForAction(NotificationAction action) {
        Bundle bundle = new Bundle();
        bundle.putInt("icon", action.icon != null ? action.icon.getResId() : 0);
        return bundle;
    }

    /** The extras keyed by action index, or null when there are none. */
    public static SparseArray<Bundle> buildActionExtrasMap(List<Bundle> extras) {
        SparseArray<Bundle> array = null;
        for (int index = 0; index < extras.size(); index++) {
            if (extras.get(index) != null) {
                if (array == null) {
                    array = new SparseArray<>();
                }
                array.put(index, extras.get(index));
            }
        }
        return array;
    }
}
