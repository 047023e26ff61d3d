// Stand-in for the shrunk build's notification-compat helpers for actions on old releases.
package b.h.d;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

public class i {
    /** Adds the action to a builder below API 20 and returns the action's extras. */
    public static Bundle d(Notification.Builder builder, e action) {
        builder.addAction(b(action).getInt("icon"), null, null);
        return new Bundle();
    }

    /** The action as a bundle, the way the car extensions keep it. */
    public static Bundle b(e action) {
        Bundle bundle = new Bundle();
        bundle.putInt("icon", action.a != null ? action.a.getResId() : 0);
        return bundle;
    }

    /** The extras keyed by action index, or null when there are none. */
    public static SparseArray<Bundle> a(List<Bundle> extras) {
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
