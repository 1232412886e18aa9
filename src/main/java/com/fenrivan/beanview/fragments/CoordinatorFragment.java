/*
 * Places the page content under a collapsing AppBarLayout whose top area holds the toolbar plus
 * any bean views. onCreateView builds this frame itself and fills the content view with
 * onCreateContentView. setTopBeanView and setTopBeanViews swap out the extra top views while
 * leaving the toolbar container and its border in place.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;

import java.util.List;

/**
 * 带有折叠的坐标布局的页面
 */
public class CoordinatorFragment extends RecycleFragment{
    private AppBarLayout topContainer;
    private BeanViewHelper beanViewHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page data maker supplies the toolbar setup, the view binder and the content, so it
        // has to be set before the view is created.
        if(pageDataMaker==null){
            throw  new RuntimeException("必须设置pageMaker");
        }
        View baseView=inflater.inflate(R.layout.fragment_cooder_layout,container,false);
        toolBarContainer=baseView.findViewById(R.id.toolbar_child_container);
        toolBarBorderView=baseView.findViewById(R.id.id_toolbar_border);
        contentView=baseView.findViewById(R.id.content_view);
        topContainer =baseView.findViewById(R.id.id_top_container);
        pageDataMaker.onToolBarSetter();
        // This helper is used only for the top bean views; onCreateContentView receives its own
        // adapter setup.
        beanViewHelper= BeanViewHelper.fromRaw(getContext(),pageDataMaker.getViewBeanBinder());
        contentView.addView(onCreateContentView(inflater,container,savedInstanceState));
        return baseView;
    }

    public void setTopBeanView(BeanView beanView){
        beanView.setSignObj(this);
        removeTopView();
        topContainer.addView(beanView.getView());
        topContainer.requestLayout();
    }


    /**
     * Each bean's view type is looked up, initialized against topContainer, bound, and appended in
     * list order after the existing top views are cleared.
     */
    public void setTopBeanViews(List<? extends Object> list){
        removeTopView();
        for(int i=0;i<list.size();i++){
            BeanView beanView=beanViewHelper.getBeanViewByBean(list.get(i));
            beanView.setSignObj(this);
            beanView.initialBeanView(topContainer);
            beanView.setBean(list.get(i));
            beanView.replaceView(beanView.getView());
            topContainer.addView(beanView.getView());
        }
        topContainer.requestLayout();
    }

    /**
     * After each removal the children shift down, so i is stepped back to look at the same index
     * again. Example: with children [toolbar, A, B], A is removed at i=1, then B, now at index 1,
     * is removed next.
     */
    public void removeTopView(){
        for(int i=0;i<topContainer.getChildCount();i++){
            View v=topContainer.getChildAt(i);
            if(v==toolBarContainer||v==toolBarBorderView)continue;
            topContainer.removeView(v);
            i--;
        }
        topContainer.requestLayout();
    }

    @Override
    public RecycleFragment setNestedScroll(boolean nestedScroll) {
        return this;
    }
}
