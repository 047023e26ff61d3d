// Stand-in for the notification-compat manager that the shrunk build inlined: posts through the
// platform NotificationManager, or later through a side channel on the main thread.
package notification.compat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class NotificationPoster {
    public static final Object lock = new Object();
    public static SideChannel sideChannel;

    public Context context;
    public NotificationManager notificationManager;

    public NotificationPoster(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** One notification waiting for the side channel. */
    public static class NotifyTask {
        public final String packageName;
        public final int id;
        public final String tag;
        public final Notification notification;

        public NotifyTask(String packageName, int id, String tag, Notification notification) {
            this.packageName = packageName;
            this.id = id;
            this.tag = tag;
            this.notification = notification;
        }
    }

    /** The side channel: posts each queued notification when its message is handled. */
    public static class SideChannel implements Handler.Callback {
        public final Context context;
        public final Handler handler;

        public SideChannel(Context context) {
            this.context = context;
            handler = new Handler(Looper.getMainLooper(), this);
        }

        @Override
        public boolean handleMessage(Message message) {
            NotifyTask task = (NotifyTask) message.obj;
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(task.tag, task.id, task.notification);
            return true;
        }
    }
}
