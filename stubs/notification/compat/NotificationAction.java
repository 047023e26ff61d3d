// Stand-in for the notification-compat action that the shrunk build inlined: its icon.
package notification.compat;

import androidx.core.graphics.drawable.IconCompat;

public class NotificationAction {
    public IconCompat icon;
}
