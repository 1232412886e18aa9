/*
 * Shows a page of beans in a four-span grid RecyclerView. A one-item list holding a LoadingBean is
 * shown first as a placeholder. When the content view is built, pageDataMaker supplies the binder
 * that turns beans into views, then gets the data through getPageData(this). That data comes back
 * through setPageData or replaceData and replaces the placeholder. setLoadError and setSuccess
 * bring the placeholder back in a changed state, and tapping it while it is in error asks for the
 * page again. setNestedScroll and setOnScrollListener must be called before the view is created,
 * because both are read only there.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.RecyclerAdapter;
import com.fenrivan.beanview.bean.LoadingBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.SuperLog;

import java.util.ArrayList;
import java.util.List;

public class LdwRecycleFragment extends BaseFragment implements  View.OnClickListener {
    protected LinearLayout bottomContainer;
    protected GridLayoutManager gridLayoutManager;
    protected RecyclerView recyclerView;
    protected RecyclerAdapter recyclerAdapter;
    protected LoadingBean loadingBean;
    /**
     * Always holds exactly one entry, loadingBean itself. So get(0) in setLoadError and setSuccess
     * changes the same object that onClick checks.
     */
    protected List<LoadingBean> loadingBeans;
    protected boolean nestedScroll;
    protected View baseView;
    private onScrollListener onScrollListener;

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (nestedScroll) {
            baseView = inflater.inflate(R.layout.fragment_recycler_nestedscroll_layout, container, false);
        } else {
            baseView = inflater.inflate(R.layout.fragment_recycler_layout_ldw, container, false);
        }
        bottomContainer = baseView.findViewById(R.id.bottom_container);
        loadingBean = new LoadingBean();
        // The placeholder's listener is this fragment, and onClick acts only while the placeholder
        // is in the error state.
        loadingBean.setOnClickListener(this);
        loadingBeans = new ArrayList<>();
        loadingBeans.add(loadingBean);
        recyclerAdapter = new RecyclerAdapter(this);
        recyclerAdapter.replaceData(loadingBeans);
        // Each row is four spans wide, and the adapter gives the span count for each position. An
        // item with span 4 fills a row, and items with span 2 sit two to a row.
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return recyclerAdapter.getSpanSize(position);
            }
        });
        recyclerView = baseView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        // The scroll callback is attached only if a listener was set before this point, so a
        // listener set later never hears from this view.
        if (onScrollListener != null) {
            recyclerView.addOnScrollListener(new ScrollListener());
        }
        // The helper is set before getPageData so it is already in place when results arrive, even
        // if they arrive during that call.
        recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        pageDataMaker.getPageData(this);

        return baseView;
    }

    public LdwRecycleFragment setNestedScroll(boolean nestedScroll) {
        this.nestedScroll = nestedScroll;
        return this;
    }

    @Override
    public void setPageData(Object obj) {
    }

    @Override
    public void setPageData(List<? extends Object> list) {
        recyclerAdapter.replaceData(list);
        // Clearing the flag means a later tap on the placeholder no longer triggers a refetch.
        loadingBean.setError(false);
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos) {
        recyclerAdapter.replaceData(list, pos);
        loadingBean.setError(false);
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos, int length) {
        recyclerAdapter.replaceData(list, pos, length);
        loadingBean.setError(false);
    }

    @Override
    public void setMoreData(Object moreObj) {
        SuperLog.e("++++");
    }

    /**
     * Marks the shared placeholder as failed and shows it alone, replacing any data. A tap then
     * calls getPageData again through onClick.
     */
    public void setLoadError() {
        loadingBeans.get(0).setError(true);
        recyclerAdapter.replaceData(loadingBeans);
    }

    @Override
    public void setMorePageData(List<? extends Object> list) {
        recyclerAdapter.appendData(list);
    }

    @Override
    public void onClick(View v) {
        if (loadingBean.isError()) {
            pageDataMaker.getPageData(this);
        }
    }

    public void reload() {
        pageDataMaker.getPageData(this);
    }

    /**
     * Shows the placeholder alone with the success flag and this message. Its error flag is left
     * as it was.
     */
    public void setSuccess(String success) {
        loadingBeans.get(0).setSuccess(true);
        loadingBeans.get(0).setMsg(success);
        recyclerAdapter.replaceData(loadingBeans);
    }


    /**
     * The bottom container is cleared first, so it holds at most one bean view, and that view is
     * tagged with this fragment as its sign object.
     */
    public void setBottomBeanView(BeanView beanView) {
        beanView.setSignObj(this);
        bottomContainer.removeAllViews();
        bottomContainer.addView(beanView.getView());
    }

    public void removeBottomView(){
        bottomContainer.removeAllViews();
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        public int firstVisible = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        private int getScrolledDistance() {

            View tempView = recyclerView.getChildAt(0);

            int firstVisiblePos = gridLayoutManager.findFirstVisibleItemPosition();
            int itemHeight = tempView.getHeight();
            int itemBottom = gridLayoutManager.getDecoratedBottom(tempView);
            return (firstVisiblePos + 1) * itemHeight - itemBottom;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // findFirstVisibleItemPosition gives RecyclerView.NO_POSITION (-1) when no item is
            // visible, and that value is passed on unchanged.
            firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
            Object firstObj = recyclerAdapter.getBeanByPosition(firstVisible);
            if (LdwRecycleFragment.this.onScrollListener != null) {
                LdwRecycleFragment.this.onScrollListener.onScrollOnBean(firstObj, firstVisible);
            }
        }
    }

    public LdwRecycleFragment setOnScrollListener(LdwRecycleFragment.onScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        return this;
    }

    public interface onScrollListener {
        /**
         * firstVisibleRow receives the adapter position of the first visible item, not a row
         * index. With four spans per row the two can differ.
         */
        void onScrollOnBean(Object bean, int firstVisibleRow);
    }

}
