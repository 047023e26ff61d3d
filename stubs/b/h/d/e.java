// Stand-in for the shrunk build's notification-compat action: its icon.
package b.h.d;

import androidx.core.graphics.drawable.IconCompat;

public class e {
    public IconCompat a;
}
