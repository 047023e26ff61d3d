// Stand-in for the notification-compat builder that the shrunk build inlined (androidx.core keeps
// these fields package-private): the state that NotificationReceiver fills in and reads back to
// build the platform notification.
package notification.compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public class NotificationBuilder {
    public Context context;
    public ArrayList<NotificationAction> actions = new ArrayList<>();
    public ArrayList<NotificationAction> invisibleActions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;
    public boolean showWhen = true;
    public NotificationStyle style;
    public boolean localOnly;
    public String category;
    public Bundle extras;
    public int color;
    public int visibility;
    public String channelId;
    public int badgeIcon;
    public int groupAlertBehavior;
    public boolean allowSystemGeneratedContextualActions = true;
    public Notification notification = new Notification();
    public ArrayList<String> people = new ArrayList<>();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
    }

    /** Sets or clears one flag bit of the notification. */
    public void setFlag(int flag, boolean on) {
        if (on) {
            notification.flags |= flag;
        } else {
            notification.flags &= ~flag;
        }
    }

    /** Attaches the style and links it back to this builder. */
    public void setStyle(NotificationStyle style) {
        if (this.style != style) {
            this.style = style;
            if (style != null && style.builder != this) {
                style.builder = this;
            }
        }
    }
}
