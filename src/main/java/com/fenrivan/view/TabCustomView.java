/*
 * Holds the creator, the bean list and the current index together. setViewCreatorAndBeans builds
 * one clickable child per bean. A click looks up its bean by child position, tells the listener,
 * and then tells the creator which tab was left and which was entered.
 */
package com.fenrivan.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrivan.beanview.R;

import java.util.List;

/**
 * A row of equally wide tabs whose views come from a ViewCreator, one per bean.
 */
public class TabCustomView extends LinearLayout implements View.OnClickListener {
    private OnSelectListener onSelectListener;
    private ViewCreator viewCreator;
    /**
     * Child i is built from beans.get(i), so onClick finds a tab's bean by its position in this
     * list.
     */
    private List<?> beans;
    /**
     * Index of the current tab, -1 before the first tap on a new list.
     */
    private int current = -1;

    public TabCustomView(Context context) {
        this(context, null);
    }

    public TabCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Rebuilds every tab view through the creator. A different list clears the current tab.
     */
    public void setViewCreatorAndBeans(ViewCreator viewCreator, List<?> beans) {
        // Compared by reference: passing the same list object again keeps current, even if its
        // contents changed.
        if (beans != this.beans) {
            current = -1;
        }
        this.viewCreator = viewCreator;
        this.beans = beans;
        removeAllViews();
        for (int i = 0; i < beans.size(); i++) {
            View tab = viewCreator.createView(beans.get(i), i, this);
            tab.setOnClickListener(this);
            // A width of 0 with weight 1 shares the row equally among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Colour that selected tabs are drawn in.
     */
    public int getBannerColor() {
        // Read from resources on each call, not cached.
        return ContextCompat.getColor(getContext(), R.color.main_theme_color);
    }

    /**
     * The listener runs first (it toggles the tapped bean's drop state), then, only when the
     * current tab moves, the creator's setCurrent. On the first tap there is no earlier tab, so
     * the tapped one is passed as both old and new.
     */
    @Override
    public void onClick(View v) {
        int index = indexOfChild(v);
        Object bean = beans.get(index);
        if (onSelectListener != null) {
            onSelectListener.onSelect(bean, index, v);
        }
        if (index != current) {
            // For example, a first tap on tab 2 calls setCurrent(bean2, 2, bean2, 2); a later tap
            // on tab 0 calls setCurrent(bean2, 2, bean0, 0); tapping tab 0 again reaches only the
            // listener.
            int old = current < 0 ? index : current;
            current = index;
            viewCreator.setCurrent(beans.get(old), old, bean, index);
        }
    }

    public interface OnSelectListener {
        void onSelect(Object o, int selectIndex, View tabView);
    }

    public interface ViewCreator {
        View createView(Object bean, int position, TabCustomView tabView);

        void setCurrent(Object oBean, int oPos, Object nBean, int nPos);
    }
}
