// Stand-in for the shrunk build's notification-compat builder (androidx.core keeps these fields
// package-private): the state that NotificationReceiver fills in and reads back to build the
// platform notification.
package b.h.d;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public class g {
    public Context a;
    /** Actions, then invisible actions. */
    public ArrayList<e> b = new ArrayList<>();
    public ArrayList<e> c = new ArrayList<>();
    /** Title and text. */
    public CharSequence d;
    public CharSequence e;
    public PendingIntent f;
    /** Priority. */
    public int g;
    /** Show when. */
    public boolean h = true;
    public h i;
    /** Local only. */
    public boolean j;
    /** Category. */
    public String k;
    public Bundle l;
    /** Colour, visibility, channel id, badge icon type, group alert behaviour. */
    public int m;
    public int n;
    public String o;
    public int p;
    public int q;
    /** Allow system generated contextual actions. */
    public boolean r = true;
    public Notification s = new Notification();
    /** People. */
    public ArrayList<String> t = new ArrayList<>();

    public g(Context context, String channelId) {
        a = context;
        o = channelId;
        s.when = System.currentTimeMillis();
        s.audioStreamType = Notification.STREAM_DEFAULT;
    }

    /** Sets or clears one flag bit of the notification. */
    public void a(int flag, boolean on) {
        if (on) {
            s.flags |= flag;
        } else {
            s.flags &= ~flag;
        }
    }

    /** Attaches the style and links it back to this builder. */
    public void b(h style) {
        if (i != style) {
            i = style;
            if (style != null && style.a != this) {
                style.a = this;
            }
        }
    }
}
