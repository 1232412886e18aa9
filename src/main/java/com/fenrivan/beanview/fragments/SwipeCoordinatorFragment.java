/*
 * Places the swipe-refresh list of SwipeRecycleFragment inside a coordinator layout whose app bar
 * can hold bean views above the list. onCreateView takes over view creation and needs
 * pageDataMaker set beforehand. It lets pageDataMaker set up the toolbar and builds a
 * BeanViewHelper for the app bar. It then nests the list from onCreateContentView inside
 * contentView.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;

import java.util.List;

public class SwipeCoordinatorFragment extends SwipeRecycleFragment {
    private AppBarLayout topContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BeanViewHelper beanViewHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (pageDataMaker == null) {
            throw new RuntimeException("必须设置pageMaker");
        }
        View baseView = inflater.inflate(R.layout.fragment_cooder_layout, container, false);
        toolBarContainer = baseView.findViewById(R.id.toolbar_child_container);
        toolBarBorderView = baseView.findViewById(R.id.id_toolbar_border);
        contentView = baseView.findViewById(R.id.content_view);
        topContainer = baseView.findViewById(R.id.id_top_container);

        // Runs after toolBarContainer and toolBarBorderView are assigned, so the setter can reach
        // them.
        pageDataMaker.onToolBarSetter();
        // setTopBeanViews uses this helper, so it works only after the view exists.
        beanViewHelper=BeanViewHelper.fromRaw(getContext(),pageDataMaker.getViewBeanBinder());

        contentView.addView(onCreateContentView(inflater, container, savedInstanceState));
        return baseView;
    }


    public void setTopBeanView(BeanView beanView) {
        beanView.setSignObj(this);

        removeTopView();
        topContainer.addView(beanView.getView());
        topContainer.requestLayout();
    }

    /**
     * Rebuilds the app bar on each call. Each bean gets the view its type maps to, is bound to it,
     * and is added in list order. An empty list just clears.
     */
    public void setTopBeanViews(List<? extends Object> listBeans) {
        removeTopView();
        for (int i = 0; i < listBeans.size(); i++) {
            BeanView beanView = beanViewHelper.getBeanViewByBean(listBeans.get(i));
            beanView.setSignObj(this);
            beanView.initialBeanView(topContainer);
            beanView.setBean(listBeans.get(i));
            beanView.replaceView(beanView.getView());
            topContainer.addView(beanView.getView());
        }
        topContainer.requestLayout();
    }

    public void removeTopView() {
        // i-- keeps the index on the child that slid into the freed slot. With children [toolbar,
        // A, B], A at index 1 is removed, B moves to 1 and is checked next.
        for (int i = 0; i < topContainer.getChildCount(); i++) {
            View v = topContainer.getChildAt(i);
            if (v != toolBarContainer && v != toolBarBorderView) {
                topContainer.removeView(v);
                i--;
            }
        }
        topContainer.requestLayout();
    }


}
