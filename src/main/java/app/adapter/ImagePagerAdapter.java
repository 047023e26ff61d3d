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

    public ImagePagerAdapter(Context context2, int[] iArr) {
        this.context = context2;
        this.imageIds = iArr;
    }

    // removes the page view from the pager
    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Any failure here, such as obj not being a RelativeLayout, is only logged.
        try {
            ((ViewPager) viewGroup).removeView((RelativeLayout) obj);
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
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        inflater = LayoutInflater.from(context);
        View page = inflater.inflate(R.layout.pager_item, viewGroup, false);
        ((ImageView) page.findViewById(R.id.pager_image)).setImageResource(imageIds[position]);
        viewGroup.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
