package app.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnelor.blackpink.R;

/**
 * The wallpapers the app offers, and the connectivity check the splash and the ads use.
 */
public class WallpaperData {

    /** Shown in the grid and the pager. */
    public static int[] wallpapers = {R.drawable.wallpaper1, R.drawable.wallpaper2, R.drawable.wallpaper3};

    /** Set as the system wallpaper; index for index the same pictures as wallpapers. */
    public static int[] wallpaperResIds = wallpapers;

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
