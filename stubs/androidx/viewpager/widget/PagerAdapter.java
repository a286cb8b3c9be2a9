/*
 * Declares only four adapter methods, all abstract; androidx's class also has notifyDataSetChanged
 * and other members, and gives instantiateItem and destroyItem bodies that throw unless
 * overridden.
 */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.viewpager's PagerAdapter, which no registry reachable here serves: only
 * the members that the app's PageAdapter overrides.
 */
public abstract class PagerAdapter
{
    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
}
