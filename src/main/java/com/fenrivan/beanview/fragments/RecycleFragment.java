/*
 * Presents paged beans in a four-span grid RecyclerView, beginning with a single LoadingBean
 * placeholder. Building the content view hands the adapter a BeanViewHelper made from
 * pageDataMaker's binder, then requests the page with getPageData(this). Results arrive through
 * setPageData, replaceData or setMorePageData and replace or extend the list. On failure,
 * setLoadError puts the placeholder back in error, and a tap on it repeats the request. The
 * nested-scroll flag and the scroll listener take effect only if set before the view is built.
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

public class RecycleFragment extends BaseFragment implements  View.OnClickListener {
    protected LinearLayout bottomContainer;
    protected GridLayoutManager gridLayoutManager;
    protected RecyclerView recyclerView;
    protected RecyclerAdapter recyclerAdapter;
    protected LoadingBean loadingBean;
    /**
     * A one-element list whose entry is loadingBean, shown whenever the placeholder alone must
     * fill the grid.
     */
    protected List<LoadingBean> loadingBeans;
    protected boolean nestedScroll;
    protected View baseView;
    private onScrollListener onScrollListener;

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Chooses between two layouts. Both must contain recycle_view and bottom_container, since
        // those ids are looked up below.
        if (nestedScroll) {
            baseView = inflater.inflate(R.layout.fragment_recycler_nestedscroll_layout, container, false);
        } else {
            baseView = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        }
        bottomContainer = baseView.findViewById(R.id.bottom_container);
        loadingBean = new LoadingBean();
        loadingBean.setOnClickListener(this);
        loadingBeans = new ArrayList<>();
        loadingBeans.add(loadingBean);
        recyclerAdapter = new RecyclerAdapter(this);
        recyclerAdapter.replaceData(loadingBeans);
        // Rows have four spans, and the adapter reports how many each position uses. For example,
        // span 1 puts four items in a row.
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
        // The scroll listener is attached here only, so setOnScrollListener has to be called
        // before the view is created.
        if (onScrollListener != null) {
            recyclerView.addOnScrollListener(new ScrollListener());
        }
        recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        // The binder helper is already on the adapter here, so delivered data can be turned into
        // views at once.
        pageDataMaker.getPageData(this);

        return baseView;
    }

    public RecycleFragment setNestedScroll(boolean nestedScroll) {
        this.nestedScroll = nestedScroll;
        return this;
    }

    @Override
    public void setPageData(Object obj) {
    }

    @Override
    public void setPageData(List<? extends Object> list) {
        recyclerAdapter.replaceData(list);
        // With the error flag cleared, a tap on the placeholder does nothing until setLoadError
        // sets it again.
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
     * loadingBeans.get(0) is loadingBean, so onClick sees this error flag and retries getPageData.
     */
    public void setLoadError() {
        loadingBeans.get(0).setError(true);
        recyclerAdapter.replaceData(loadingBeans);
    }

    @Override
    public void setMorePageData(List<? extends Object> list) {
        // Adds to the end of the current items without touching the placeholder's flags.
        recyclerAdapter.appendData(list);
    }

    @Override
    public void onClick(View v) {
        // Taps outside the error state are ignored, so a placeholder still loading does not send a
        // second request.
        if (loadingBean.isError()) {
            pageDataMaker.getPageData(this);
        }
    }

    public void reload() {
        pageDataMaker.getPageData(this);
    }

    /**
     * Sets the success flag and message on the placeholder and shows it alone in place of any
     * loaded items.
     */
    public void setSuccess(String success) {
        loadingBeans.get(0).setSuccess(true);
        loadingBeans.get(0).setMsg(success);
        recyclerAdapter.replaceData(loadingBeans);
    }


    /**
     * Clears old children first so the bottom area shows only the latest bean view, which is
     * tagged with this fragment.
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
            // May be -1 when nothing is visible, and that value is reported to the listener as is.
            firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
            Object firstObj = recyclerAdapter.getBeanByPosition(firstVisible);
            if (RecycleFragment.this.onScrollListener != null) {
                RecycleFragment.this.onScrollListener.onScrollOnBean(firstObj, firstVisible);
            }
        }
    }

    public RecycleFragment setOnScrollListener(RecycleFragment.onScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        return this;
    }

    public interface onScrollListener {
        void onScrollOnBean(Object bean, int firstVisibleRow);
    }

}
