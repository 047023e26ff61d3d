// Stand-in for the notification-compat big-picture style that the shrunk build inlined: the
// picture, and whether a summary text was set.
package notification.compat;

import android.graphics.Bitmap;

public class BigPictureStyle extends NotificationStyle {
    public boolean summaryTextSet;
    public Bitmap picture;
}
