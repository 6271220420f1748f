/*
 * A base activity for a paged screen with a row of indicator dots. onCreate sets the layout and
 * then builds the adapter from the pages a subclass supplies, with one dot per adapter page. The
 * activity listens to its own pager, and each page change moves the selected dot. currentPage
 * holds the page whose dot is selected. The layout from getLayoutId must contain the viewPager and
 * linearLayoutDots views, because they are found by id and cast.
 */
package com.oblefen.uisdk.activity.ViewPager;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.v4.tools.DensityTool;
import com.oblefen.uisdk.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPagerActivity extends Activity
        implements ViewPager.OnPageChangeListener {
    protected ViewPager viewPager;
    protected ViewPagerAdapter adapter;
    private List<View> pageViews;
    private ImageView[] dotViews;
    protected int currentPage;

    private void initViews() {
        pageViews = getPageViews();
        // A null page list becomes one placeholder text page, so the pager and the dots always
        // have at least one page.
        if (pageViews == null) {
            pageViews = new ArrayList<View>();
            TextView emptyView = new TextView(this);
            emptyView.setText("empty");
            pageViews.add(emptyView);
        }

        adapter = new ViewPagerAdapter(pageViews);

        viewPager = (ViewPager) this
                .findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Each page except the last gets a click that goes to the next page: with 3 pages, page 0
        // goes to 1, page 1 goes to 2, and page 2 has no listener.
        if (isClickToNextEnabled()) {
            int n = this.pageViews.size();
            for (int i = 0; i < n; i++) {
                int o = i + 1;
                if (o < n) {
                    PageClickListener pageClickListener = new PageClickListener(this,
                            o);
                    pageViews.get(i).setOnClickListener(pageClickListener);
                }
            }
        }

        // Must run after the adapter is created, because the dot count comes from getPageCount.
        initDots();
    }

    private void initDots() {
        int n = getPageCount();
        dotViews = new ImageView[n];
        LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutDots);
        // Dots are 10 dp squares with a margin of half that size on every side; at density 2.0
        // that is 20 px dots with 10 px margins.
        int dotSize = DensityTool.dipToPx(this, 10.0F);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                dotSize, dotSize);
        int m = dotSize / 2;
        lp.setMargins(m, m, m, m);
        for (int i = 0; i < n; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.viewpager_dot);
            imageView.setSelected(false);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            dotViews[i] = imageView;
            layout.addView(imageView, lp);
        }

        // The dots start from the first page: its dot is selected only when at least one dot
        // exists.
        currentPage = 0;
        if (n > 0) {
            dotViews[currentPage].setSelected(true);
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_viewpager;
    }

    protected abstract ArrayList<View> getPageViews();

    protected boolean isClickToNextEnabled() {
        return false;
    }

    protected int getPageCount() {
        return adapter.getCount();
    }

    /**
     * Moves the selected dot to the new page. Subclasses that override it call super.
     */
    @Override
    public void onPageSelected(int position) {
        // Positions outside the dot array are ignored. The previously selected dot is cleared
        // first, so at most one dot stays selected.
        if (position >= 0 && position < dotViews.length) {
            dotViews[currentPage].setSelected(false);
            dotViews[position].setSelected(true);
            currentPage = position;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the pager and dot container.
        setContentView(getLayoutId());
        initViews();
    }
}
