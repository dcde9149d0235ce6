/*
 * Puts one TextView per adapter page into TabStrip, an inner LinearLayout that is this scroll
 * view's only child. setViewPager registers a PageListener and fills the strip. From then on, each
 * pager scroll event stores the page position and offset in the strip, which marks the selected
 * tab and redraws the indicator, and it also scrolls this view so the tabs follow. The indicator
 * colours and the fitting mode are shared settings: the strip reads the colours each time it
 * draws, and populateTabStrip reads the fitting mode each time it builds the tabs.
 */
package se.dravavia.utforarapp.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of tabs over a ViewPager, one tab per page titled by the adapter's page title.
 * Tapping a tab selects its page, and an indicator under the tabs follows the pager as it scrolls.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Sizes are in dp and sp; dp() and setTextSize turn them into pixels.
     */
    private static final int TAB_PADDING_DP = 16;
    private static final int TAB_TEXT_SIZE_SP = 12;
    private static final int INDICATOR_HEIGHT_DP = 3;

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    private boolean mFittingChildren;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least this view's width, which the weighted tabs of fitting
        // mode share between them.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Colours the indicator under the selected tab; with several colours, page i uses colour i
     * modulo their count.
     */
    public void setSelectedIndicatorColors(int... colors) {
        // At least one colour is needed, because onDraw picks mPosition % length.
        mTabStrip.mIndicatorColors = colors;
        mTabStrip.invalidate();
    }

    /**
     * With fitting children every tab gets an equal share of the width instead of its own width.
     */
    public void setFittingChildren(boolean fittingChildren) {
        mFittingChildren = fittingChildren;
        // Before a pager is set there are no tabs; setViewPager builds them later using the mode
        // stored here.
        if (mViewPager != null) {
            populateTabStrip();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        // Old tabs are removed first, so a rebuild after setFittingChildren does not add a second
        // set.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = createTabView(adapter.getPageTitle(i));
            final int position = i;
            // The lambda needs an effectively final copy of i.
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            // Width 0 with weight 1 splits the strip equally: four tabs in a 400 px strip get 100
            // px each. Otherwise each tab keeps the width of its text plus padding.
            LinearLayout.LayoutParams params = mFittingChildren
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mTabStrip.addView(tab, params);
        }
        // Marks the current page's tab and places the indicator without waiting for a scroll
        // event.
        mTabStrip.onPageScrolled(mViewPager.getCurrentItem(), 0f);
    }

    private TextView createTabView(CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        tab.setAllCaps(true);
        int padding = dp(TAB_PADDING_DP);
        tab.setPadding(padding, padding, padding, padding);
        tab.setText(title);
        return tab;
    }

    private int dp(int value) {
        // The cast truncates: 3 dp at density 2.625 gives 7 px, not 7.875.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void scrollToTab(int position, float offset) {
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            // Moves the scroll from the tab's left edge toward the next tab by the offset
            // fraction. Left 200, width 120 and offset 0.5 scroll to 260; HorizontalScrollView
            // clamps targets beyond its ends.
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()), 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left of the view, and positionOffset is the fraction of
            // it scrolled away, from 0 up to but not including 1.
            mTabStrip.onPageScrolled(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Snaps the indicator and the scroll to the selected page with no offset.
            mTabStrip.onPageScrolled(position, 0f);
            scrollToTab(position, 0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * The row of tab views. It draws the indicator between the selected tab and the next one in
     * proportion to the scroll offset.
     */
    private class TabStrip extends LinearLayout {
        private final Paint mIndicatorPaint = new Paint();
        private int[] mIndicatorColors = {0xFF33B5E5};
        private int mPosition;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw unless this is cleared, and the indicator would then never
            // be drawn.
            setWillNotDraw(false);
        }

        void onPageScrolled(int position, float offset) {
            mPosition = position;
            mOffset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                // Exactly the tab at position is selected. A position past the last tab leaves
                // none selected.
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Null when the strip has no tabs or the position lies past them, for example with an
            // empty adapter; nothing is drawn then.
            View selected = getChildAt(mPosition);
            if (selected == null) {
                return;
            }
            int left = selected.getLeft();
            int right = selected.getRight();
            View next = getChildAt(mPosition + 1);
            // Both edges move linearly toward the next tab. With the selected tab spanning 0 to
            // 100, the next spanning 100 to 250 and an offset of 0.4, the bar runs from 40 to 160.
            // On the last tab, next is null and the bar stays put.
            if (mOffset > 0f && next != null) {
                left = (int) (mOffset * next.getLeft() + (1f - mOffset) * left);
                right = (int) (mOffset * next.getRight() + (1f - mOffset) * right);
            }
            mIndicatorPaint.setColor(mIndicatorColors[mPosition % mIndicatorColors.length]);
            // The bar spans the bottom INDICATOR_HEIGHT_DP of the strip.
            canvas.drawRect(left, getHeight() - dp(INDICATOR_HEIGHT_DP), right, getHeight(), mIndicatorPaint);
        }
    }
}
