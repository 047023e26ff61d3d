/*
 * RecyclerView adapter that shows one drawable per entry of imageIds in a wallpaper_layout card. A
 * click on a card opens ViewWallpaperActivity with that entry's index.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnelor.blackpink.R;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int[] imageIds;
    public Context context;

    public WallpaperAdapter(Context context, int[] imageIds) {
        this.imageIds = imageIds;
        this.context = context;
    }

    public int getItemCount() {
        // A null array gives zero items instead of a NullPointerException.
        return imageIds == null ? 0 : imageIds.length;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates WallpaperViewHolder.
        WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) viewHolder;
        wallpaperViewHolder.imageView.setImageResource(this.imageIds[position]);
        // A new listener per bind captures the current position, so a recycled card opens the
        // image it now shows.
        wallpaperViewHolder.recordCard.setOnClickListener(new WallpaperClickListener(this, position));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new WallpaperAdapter.WallpaperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_layout, parent, false));
    }

    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CardView recordCard;

        public WallpaperViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.setimg);
            this.recordCard = view.findViewById(R.id.clickcard);
        }
    }
}
