package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralnelor.blackpink.R;

/**
 * Pager adapter over an array of image resource ids.
 */
public class ImagePagerAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater inflater;
    public int[] imageIds;

    public ImagePagerAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    // removes the page view from the pager
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Any failure here, such as object not being a RelativeLayout, is only logged.
        try {
            ((ViewPager) container).removeView((RelativeLayout) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    // adds the page for position: a RelativeLayout holding that image
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = LayoutInflater.from(context);
        View page = inflater.inflate(R.layout.pager_item, container, false);
        ((ImageView) page.findViewById(R.id.pager_image)).setImageResource(imageIds[position]);
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
