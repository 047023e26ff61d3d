// Stand-in for the shrunk build's notification-compat manager: posts through the platform
// NotificationManager, or later through a side channel on the main thread.
package b.h.d;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class j {
    public static final Object f = new Object();
    public static c_2 g;

    public Context a_5;
    public NotificationManager b_4;

    public j(Context context) {
        a_5 = context;
        b_4 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** One notification waiting for the side channel. */
    public static class a_2 {
        public final String a;
        public final int b;
        public final String c;
        public final Notification d;

        public a_2(String packageName, int id, String tag, Notification notification) {
            a = packageName;
            b = id;
            c = tag;
            d = notification;
        }
    }

    /** The side channel: posts each queued notification when its message is handled. */
    public static class c_2 implements Handler.Callback {
        public final Context a;
        public final Handler c_4;

        public c_2(Context context) {
            a = context;
            c_4 = new Handler(Looper.getMainLooper(), this);
        }

        @Override
        public boolean handleMessage(Message message) {
            a_2 task = (a_2) message.obj;
            ((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).notify(task.c, task.b, task.d);
            return true;
        }
    }
}
