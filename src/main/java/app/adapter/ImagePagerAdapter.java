package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager adapter over an array of image resource ids.
 */
public class ImagePagerAdapter extends b.v.a.a_2 {

    public Context context;
    public LayoutInflater inflater;
    public int[] imageIds;

    public ImagePagerAdapter(Context context2, int[] iArr) {
        this.context = context2;
        this.imageIds = iArr;
    }

    // removes the page view from the pager
    @Override
    public void a(ViewGroup viewGroup, int i, Object obj) {
        // Any failure here, such as obj not being a RelativeLayout, is only logged.
        try {
            ((ViewPager) viewGroup).removeView((RelativeLayout) obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
