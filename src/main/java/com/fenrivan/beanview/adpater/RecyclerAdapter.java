/*
 * Holds a list of beans and shows each one through a BeanView chosen by view type. Beans that name
 * their own BeanView get a type from ownViews, and all others get one from the helper.
 * getItemViewType assigns the type, onCreateViewHolder turns it back into a new BeanView tied to
 * signObj, and onBindViewHolder gives that view its bean and redraws it. The helper must be set
 * before the first row is typed.
 */
package com.fenrivan.beanview.adpater;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BaseBean;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.LifeCycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of beans, each through the BeanView that the helper binds to its class. Every row
 * spans the whole 4-column grid.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.BeanViewHolder> {
    /**
     * Types of beans that name their own BeanView start here, above the helper's type ids.
     */
    private static final int OWN_VIEW_TYPE = 100000;
    private final Object signObj;
    private BeanViewHelper beanViewHelper;
    /**
     * Protected so that FooterRecyclerAdapter can count and index the data rows.
     */
    protected List<Object> list = new ArrayList<>();
    /**
     * Only grows and never holds a view name twice, so a name keeps the same type for the
     * adapter's whole life.
     */
    private final List<String> ownViews = new ArrayList<>();

    public RecyclerAdapter(Object signObj) {
        this.signObj = signObj;
    }

    public void setBeanViewHelper(BeanViewHelper beanViewHelper) {
        this.beanViewHelper = beanViewHelper;
    }

    public void replaceData(List<? extends Object> data) {
        // Copies data, so later changes to the caller's list do not reach the adapter.
        list = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows from pos on with data.
     */
    public void replaceData(List<? extends Object> data, int pos) {
        // Example: with 10 rows and pos 6, length is 4, so rows 6 to 9 are removed and data is
        // inserted at 6.
        replaceData(data, pos, list.size() - pos);
    }

    /**
     * Replaces length rows from pos with data.
     */
    public void replaceData(List<? extends Object> data, int pos, int length) {
        // Clearing the subList view removes those rows from list itself; if pos plus length goes
        // past the size, it throws IndexOutOfBoundsException.
        list.subList(pos, pos + length).clear();
        list.addAll(pos, data);
        notifyDataSetChanged();
    }

    public void appendData(List<? extends Object> data) {
        int start = list.size();
        list.addAll(data);
        // Notifies only the inserted range, so the existing rows are not rebound.
        notifyItemRangeInserted(start, data.size());
    }

    public int getSpanSize(int position) {
        return 4;
    }

    public Object getBeanByPosition(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public List<Object> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object bean = list.get(position);
        if (bean instanceof BaseBean && ((BaseBean) bean).getBeanView() != null) {
            String view = ((BaseBean) bean).getBeanView();
            if (!ownViews.contains(view)) ownViews.add(view);
            // Example: the first bean naming view A gets 100000, the next one naming B gets
            // 100001, and a later A gets 100000 again.
            return OWN_VIEW_TYPE + ownViews.indexOf(view);
        }
        return beanViewHelper.getType(bean);
    }

    @Override
    public BeanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView asks getItemViewType before it creates a holder, so an own type's index is
        // already in ownViews here.
        final BeanView beanView = viewType >= OWN_VIEW_TYPE
                ? BaseBean.getBeanViewInstance(ownViews.get(viewType - OWN_VIEW_TYPE))
                : beanViewHelper.getBeanViewByType(viewType);
        beanView.setSignObj(signObj);
        beanView.initialBeanView(parent);
        // One LifeCycle is registered per holder created; holders reused for later binds are not
        // registered again.
        if (signObj instanceof BaseFragment) {
            // The bean view is destroyed with the page's fragment.
            ((BaseFragment) signObj).registerLifeCycle(new LifeCycle() {
                @Override
                public void onResume() {
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onDestroy() {
                    beanView.onDestroy();
                }
            });
        }
        return new BeanViewHolder(beanView);
    }

    @Override
    public void onBindViewHolder(BeanViewHolder holder, int position) {
        holder.beanView.setBean(list.get(position));
        // replaceView runs on every bind, so a recycled view shows its new bean.
        holder.beanView.replaceView(holder.beanView.getView());
    }

    public static class BeanViewHolder extends RecyclerView.ViewHolder {
        public final BeanView beanView;

        public BeanViewHolder(BeanView beanView) {
            super(beanView.getView());
            this.beanView = beanView;
        }
    }
}
