/*
 * Shows a paged carousel of child beans with a row of dot indicators, and can move to the next
 * page on a timer. replaceView rebuilds the adapter data, the dots and the timer state from the
 * bean, and onPageSelected moves the focused dot. run stores the Closeable handle it receives from
 * TimerHelper and posts a page advance to the main thread. That stored handle is closed when
 * auto-cycling is off or when the view is destroyed.
 */
package com.fenrivan.beanview.beanview;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.ViewPageBeanAdapter;
import com.fenrivan.beanview.bean.ViewPageBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.TimerHelper;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ViewPageBeanView extends BeanView<ViewPageBean> implements ViewPager.OnPageChangeListener, TimerHelper.TimerCallBack {

    @AutoResId("id_view_pager")
    ViewPager cycleViewPager;
    @AutoResId("id_pointer")
    LinearLayout linearLayout;

    /**
     * The adapter is created once in onAfterInitial and reused for each bean. replaceView only
     * swaps its contents.
     */
    ViewPageBeanAdapter viewPageBeanAdapter;
    /**
     * All dots share this layout: 10x10 pixels with 5 px margins on each side, so neighboring dots
     * sit 10 px apart.
     */
    LinearLayout.LayoutParams layoutParams;
    private List<ImageView> imageViewList;
    /**
     * This holds the index of the dot currently drawn as focused. It is reset to 0 whenever the
     * dots are rebuilt.
     */
    private int selPosition;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_view_page_bean);
    }

    @Override
    protected void onAfterInitial() {
        imageViewList = new ArrayList<>();
        layoutParams = new LinearLayout.LayoutParams(10, 10);
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        viewPageBeanAdapter = new ViewPageBeanAdapter(lifeSignObject);
        cycleViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void replaceView(View view) {
        // The adapter gets the new list and a helper built from the bean's bind views before it is
        // attached to the pager again.
        viewPageBeanAdapter.setBeans(baseBean.getList());
        viewPageBeanAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(view.getContext(), baseBean.getBindViews()));
        cycleViewPager.setAdapter(viewPageBeanAdapter);
        // Old dots are removed from both the layout and imageViewList. This keeps the two lists in
        // index order with the page list, which onPageSelected depends on.
        linearLayout.removeAllViews();
        imageViewList.clear();
        for (int i = 0; i < baseBean.getList().size(); i++) {
            ImageView imageView = new ImageView(view.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            // The reset happens inside the loop, so an empty list leaves selPosition at its old
            // value. onPageSelected's empty check covers that case.
            selPosition = 0;
            if (i == 0) {
                imageView.setImageResource(R.drawable.page_indicator_focused);
            } else {
                imageView.setImageResource(R.drawable.page_indicator_unfocused);
            }
            imageViewList.add(imageView);
            linearLayout.addView(imageView, layoutParams);
        }
        if (baseBean.isAutoRecycle()) {
            // The bean's interval is given in seconds and passed on in milliseconds, so 3 becomes
            // 3000.
            TimerHelper.startTimer(this, baseBean.getSeconds() * 1000);
        } else {
            // When auto-cycling is off, any timer handle saved by run is closed and set to null,
            // so it is not closed a second time.
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                closeable = null;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int selectedPosition) {
        // The guard covers a pager with no dots. Otherwise the old dot is unfocused before the new
        // one is focused, so moving from page 0 to page 2 swaps dots 0 and 2.
        if (!imageViewList.isEmpty()) {
            imageViewList.get(selPosition).setImageResource(R.drawable.page_indicator_unfocused);
            imageViewList.get(selectedPosition).setImageResource(R.drawable.page_indicator_focused);
            selPosition = selectedPosition;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the handle stops a running timer, so it does not keep posting page advances
        // after destroy.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private Closeable closeable;

    @Override
    public boolean run(Closeable closeable, long time) {
        // The handle is kept so that replaceView and onDestroy can stop the timer later.
        this.closeable = closeable;
        // The change is posted through AttrGet.postMain so the pager is updated on the main
        // thread. Each tick moves the current item forward by one.
        AttrGet.postMain(new Runnable() {
            @Override
            public void run() {
                cycleViewPager.setCurrentItem(cycleViewPager.getCurrentItem() + 1);
            }
        });
        return false;
    }
}
