/*
 * Supplies two pages to a ViewPager. Position 0 inflates the info layout and fills it through
 * InfoScreenPopulator; every other position inflates the dimensions layout. Each page's view is
 * also its key object. instantiateItem adds the view and returns it, isViewFromObject compares the
 * two by identity, and destroyItem removes that same view.
 */
package com.priroto.screeninfo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class PageAdapter extends PagerAdapter
{
    private Activity activity;
    private LayoutInflater inflater;

    public PageAdapter(final Activity activity)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position,
            final Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        return 2;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        View view;

        if (position == 0)
        {
            // The layout is inflated without attaching, so addView below adds it to the container
            // exactly once. The info page is refilled each time the pager re-creates it.
            view = this.inflater.inflate(R.layout.page_info, container, false);
            InfoScreenPopulator.populate(this.activity, view);
        }
        else
        {
            view = this.inflater
                    .inflate(R.layout.page_dimensions, container, false);
        }

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object)
    {
        return view == object;
    }
}
