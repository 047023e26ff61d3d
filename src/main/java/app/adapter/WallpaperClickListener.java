/*
 * Click handler for one wallpaper card: it starts ViewWallpaperActivity from the adapter's context
 * and passes the card's index into imageIds as the int extra named position.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ralnelor.blackpink.ui.ViewWallpaperActivity;

public class WallpaperClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final int position;

    public WallpaperClickListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        adapter.context.startActivity(new Intent(adapter.context, ViewWallpaperActivity.class).putExtra("position", position));
    }
}
