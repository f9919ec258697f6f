/*
 * Banner view that stacks a ViewPager and a row of dot indicators in a FrameLayout and advances
 * pages on a Handler timer. The timer starts when the view is attached, pauses while a finger is
 * down, and stops on detach. On each tick it compares the adapter's list size with the size last
 * shown. When they differ it calls refresh, which rebuilds the pages, the dots and the start
 * position.
 */
package com.dq.riji.rollpagerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 自动轮播、循环的 banner，底部圆点指示。适配器的列表变化（不需通知）在下一次计时时刷新
 */
public class RollPagerView extends FrameLayout {
    private static final int DELAY = 3000;
    private ViewPager viewPager;
    private LinearLayout indicator;
    private ImageLoopAdapter adapter;
    private int count;//当前显示的图片数
    private Handler handler = new Handler();
    /**
     * Each tick always reposts itself, so only removeCallbacks stops the loop. With no adapter, or
     * with a single image, a tick changes nothing and just waits for the next one.
     */
    private Runnable play = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                if (adapter.getRealCount() != count) {
                    refresh();
                } else if (count > 1) {
                    int next = viewPager.getCurrentItem() + 1;
                    // Moves to the next page with animation. When the next page would reach COUNT,
                    // it jumps back to start() without animation instead.
                    viewPager.setCurrentItem(next < ImageLoopAdapter.COUNT ? next : start(), next < ImageLoopAdapter.COUNT);
                }
            }
            // Polls every 500 ms while there are no images, so a list that arrives later shows
            // quickly. Otherwise it waits DELAY ms.
            handler.postDelayed(this, count == 0 ? 500 : DELAY);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setAdapter(ImageLoopAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        refresh();
    }

    /**
     * Order matters here: count must be updated before start() and the dot loop read it.
     */
    private void refresh() {
        count = adapter.getRealCount();
        adapter.notifyDataSetChanged();
        // Jumps without animation so a reload does not scroll visibly across pages.
        viewPager.setCurrentItem(start(), false);
        indicator.removeAllViews();
        // No dots are drawn for zero or one image. This also means select never divides by a zero
        // count.
        for (int i = 0; count > 1 && i < count; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(new View(getContext()), lp);
        }
        select(viewPager.getCurrentItem());
    }

    /**
     * Returns the largest multiple of count that is not above COUNT/2, so the pager starts
     * mid-range on the first entry. Example: for count 3 it returns 5000 - 5000 % 3 = 4998, and
     * 4998 % 3 = 0. With no images it returns 5000.
     */
    private int start() {
        int half = ImageLoopAdapter.COUNT / 2;
        return count == 0 ? half : half - half % count;
    }

    private void select(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Dot i is opaque white when it matches the current page's entry and translucent
            // otherwise.
            dot.setColor(i == position % count ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int dp) {
        // Converts dp to pixels, rounded to the nearest pixel. For example, 6 dp at density 2.75
        // gives (int)(16.5 + 0.5) = 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A down event cancels the pending tick, and an up or cancel event schedules a fresh one
        // DELAY ms later. The event still reaches the ViewPager, so swipes keep working.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(play);//按住时暂停
            if (action != MotionEvent.ACTION_DOWN) handler.postDelayed(play, DELAY);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first tick comes 500 ms after the view is shown.
        handler.postDelayed(play, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops the self-reposting loop once the view leaves the window.
        handler.removeCallbacks(play);
        super.onDetachedFromWindow();
    }
}
