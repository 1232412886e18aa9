/*
 * Builds a fresh BeanView for each page the pager asks for, fills it from its bean and adds its
 * view to the container. The view itself is the page key, so destroying a page only removes that
 * view. The helper must be set before the first page is built.
 */
package com.fenrivan.beanview.adpater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page a bean, each drawn by the BeanView that the helper binds to its class.
 */
public class ViewPageBeanAdapter extends PagerAdapter {
    private final Object signObj;
    private BeanViewHelper beanViewHelper;
    /**
     * Empty until setBeans is called, so the pager sees zero pages; setBeans stores the caller's
     * list itself, not a copy.
     */
    private List<? extends Object> beans = new ArrayList<>();

    public ViewPageBeanAdapter(Object signObj) {
        this.signObj = signObj;
    }

    public void setBeans(List<? extends Object> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setBeanViewHelper(BeanViewHelper beanViewHelper) {
        this.beanViewHelper = beanViewHelper;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object bean = beans.get(position);
        BeanView beanView = beanViewHelper.getBeanViewByBean(bean);
        beanView.setSignObj(signObj);
        beanView.initialBeanView(container);
        beanView.setBean(bean);
        beanView.replaceView(beanView.getView());
        container.addView(beanView.getView());
        return beanView.getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check against the view that instantiateItem returned.
        return view == object;
    }
}
