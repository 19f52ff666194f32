/*
 * An auto-playing banner built around a ViewPager it creates itself. setAdapter links a
 * BannerAdapter, whose setDatas calls back notifyDataChanged, and an inner PagerAdapter asks that
 * adapter for the page count and for each page view. Playback is one delayed playTask posted on
 * this view. schedulePlay cancels any pending copy before posting, so at most one is ever queued.
 * An added indicator is kept in step on page selection and on each data change.
 */
package com.smart.kit.widget.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smart.kit.widget.bannerview.indicator.RectIndicator;

/**
 * 轮播图: a ViewPager paging a BannerAdapter, with an optional indicator on top. While playing, it
 * moves to the next page (wrapping to the first) every PLAY_INTERVAL ms; a drag by the user
 * restarts the wait.
 */
public class BannerView extends RelativeLayout {
    /**
     * This is also the wait after a drag ends or the view is reattached.
     */
    private static final long PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    private BannerAdapter<?> adapter;
    private RectIndicator indicator;
    private boolean playing = false;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = getCount();
            // With 3 pages and page 2 showing, (2+1)%3 = 0 goes back to the first page. With 0 or
            // 1 page nothing moves, but the task still re-posts, so play starts once data arrives.
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            schedulePlay();
        }
    };

    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return BannerView.this.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is keyed by its own view object, which instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh view is inflated and filled for every page instantiated; views are not
            // reused.
            View view = adapter.createView(container, position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Every page is rebuilt after setDatas.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This listener is the one place that reacts to the user: it keeps the indicator in sync
        // and pauses play while the user drags.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setCurrentItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag cancels the pending advance, and returning to idle re-posts it, so the
                // next auto move comes a full interval after the user lets go. Idle after an
                // automatic move also re-posts, which is harmless because schedulePlay cancels
                // first.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(playTask);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    schedulePlay();
                }
            }
        });
    }

    public void setAdapter(BannerAdapter<?> adapter) {
        this.adapter = adapter;
        // This back link lets setDatas reach notifyDataChanged. adapter must not be null.
        adapter.setBannerView(this);
        // The same inner PagerAdapter is set again, so the pager drops its old pages and asks for
        // the new count.
        viewPager.setAdapter(pagerAdapter);
        notifyDataChanged();
    }

    /**
     * Places the indicator over the pages, by its own RelativeLayout rules and margins. A previous
     * indicator is removed.
     */
    public void addIndicator(RectIndicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        // The indicator is added after the pager, so it draws on top of it.
        addView(indicator);
        indicator.setCount(getCount());
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }

    /**
     * true starts (or restarts) auto-play, false stops it.
     */
    public void enablePlaying(boolean enable) {
        playing = enable;
        // Starting always waits a full interval before the first move.
        schedulePlay();
    }

    void notifyDataChanged() {
        // Calling this makes the pager ask for the count again and rebuild its pages, after which
        // the indicator's count and position are refreshed.
        pagerAdapter.notifyDataSetChanged();
        if (indicator != null) {
            indicator.setCount(getCount());
            indicator.setCurrentItem(viewPager.getCurrentItem());
        }
        schedulePlay();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void schedulePlay() {
        // Removing first keeps only one playTask in the queue however often this is called.
        removeCallbacks(playTask);
        if (playing) {
            postDelayed(playTask, PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts play after reattachment, since detaching cancels it.
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the task would keep re-posting itself, and holding the view, while the
        // view is off-window.
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
