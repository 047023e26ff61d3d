// Stand-in for the shrunk build's big-picture notification style: the picture, and whether a
// summary text was set.
package b.h.d;

import android.graphics.Bitmap;

public class f extends h {
    public boolean b;
    public Bitmap c;
}
