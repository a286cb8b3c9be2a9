/*
 * Holds only the current adapter page and switches one page when a horizontal swipe ends. Unlike
 * androidx's ViewPager, it extends FrameLayout instead of ViewGroup, keeps no neighbouring pages,
 * and jumps without dragging, scrolling or a velocity check.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx.viewpager's ViewPager, which no registry reachable here serves. It shows
 * one page of its adapter at a time and moves to the next or previous page on a horizontal swipe.
 */
public class ViewPager extends FrameLayout
{
    private PagerAdapter adapter;
    private int currentItem;
    private Object currentPage;
    private float downX;
    private float downY;
    private final int touchSlop;

    public ViewPager(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(final PagerAdapter adapter)
    {
        this.removePage();
        this.adapter = adapter;
        this.setCurrentItem(this.currentItem);
    }

    public int getCurrentItem()
    {
        return this.currentItem;
    }

    /**
     * Shows the adapter's page at the given index, brought into the adapter's range.
     */
    public void setCurrentItem(final int item)
    {
        final int count = this.adapter != null ? this.adapter.getCount() : 0;
        final int newItem = Math.max(0, Math.min(item, count - 1));

        if (this.currentPage != null && newItem == this.currentItem)
        {
            return;
        }

        this.removePage();
        this.currentItem = newItem;

        if (count > 0)
        {
            this.currentPage = this.adapter.instantiateItem(this, newItem);
        }
    }

    private void removePage()
    {
        if (this.currentPage != null)
        {
            this.adapter.destroyItem(this, this.currentItem, this.currentPage);
            this.currentPage = null;
        }
    }

    /**
     * Records where a touch goes down; true once it has moved further sideways than the touch slop
     * and than it moved up or down.
     */
    private boolean isHorizontalSwipe(final MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            this.downX = event.getX();
            this.downY = event.getY();
            return false;
        }

        final float dx = Math.abs(event.getX() - this.downX);
        return dx > this.touchSlop && dx > Math.abs(event.getY() - this.downY);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event)
    {
        return this.isHorizontalSwipe(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        if (this.isHorizontalSwipe(event) && event.getActionMasked() == MotionEvent.ACTION_UP)
        {
            this.setCurrentItem(this.currentItem + (event.getX() < this.downX ? 1 : -1));
        }

        return true;
    }
}
