/*
 * Supplies ViewPager pages, one per list entry, each an inflated copy of the same slider layout;
 * the Integer values are not read here, so the list only sets the page count.
 */
package com.prinonix.maker.ninja;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.avatarmaker.ninja.R;

import java.util.ArrayList;

public class SliderPagerAdapter extends PagerAdapter{

    ArrayList<Integer> items;
    Context context;

    private LayoutInflater inflater;

    public SliderPagerAdapter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, which lets destroyItem cast the key back and
        // remove it.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the view is added exactly once, on the next line.
        View view = inflater.inflate(R.layout.layout_slider, container, false);
        container.addView(view);
        return view;
    }
}
