/*
 * Adds a footer at position list.size() on top of RecyclerAdapter. While the footer is shown, the
 * count grows by one and that position maps to footerBean for its type, bean and binding; every
 * other position goes to the parent. Hiding or replacing the footer redraws the whole list.
 */
package com.fenrivan.beanview.adpater;

import com.fenrivan.beanview.bean.LoadingBean;
import com.fenrivan.beanview.helper.BeanViewHelper;

/**
 * A RecyclerAdapter with one footer bean after the data, on a row of its own. The footer starts
 * as the given loading bean and can be swapped for another bean or hidden.
 */
public class FooterRecyclerAdapter extends RecyclerAdapter {
    /**
     * A second reference to the helper the parent also gets, needed here to find the footer's view
     * type.
     */
    private BeanViewHelper beanViewHelper;
    private Object footerBean;
    private boolean showFooterBean = true;

    public FooterRecyclerAdapter(LoadingBean footerBean, Object signObj) {
        super(signObj);
        this.footerBean = footerBean;
    }

    @Override
    public void setBeanViewHelper(BeanViewHelper beanViewHelper) {
        super.setBeanViewHelper(beanViewHelper);
        this.beanViewHelper = beanViewHelper;
    }

    public void setShowFooterBean(boolean showFooterBean) {
        this.showFooterBean = showFooterBean;
        notifyDataSetChanged();
    }

    /**
     * The footer bean's class must be bound in the helper like any row's.
     */
    public void replaceTheFooterBean(Object footerBean) {
        this.footerBean = footerBean;
        notifyDataSetChanged();
    }

    private boolean isFooter(int position) {
        // With 5 data rows and the footer shown, position 5 is the footer and the count is 6; with
        // the footer hidden, no position matches.
        return showFooterBean && position == list.size();
    }

    @Override
    public int getSpanSize(int position) {
        return isFooter(position) ? 4 : super.getSpanSize(position);
    }

    @Override
    public Object getBeanByPosition(int position) {
        return isFooter(position) ? footerBean : super.getBeanByPosition(position);
    }

    @Override
    public int getItemCount() {
        return list.size() + (showFooterBean ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? beanViewHelper.getType(footerBean) : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BeanViewHolder holder, int position) {
        if (isFooter(position)) {
            // Binds footerBean directly, because the parent's binding reads list, which has no
            // entry at this position.
            holder.beanView.setBean(footerBean);
            holder.beanView.replaceView(holder.beanView.getView());
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
