/*
 * Shows paged beans in a four-span grid with pull-to-refresh and load-more at the bottom.
 * FooterRecyclerAdapter keeps a footer bean after the data. loadingBean is the footer until data
 * arrives, and again after a failure. Every setPageData or replaceData swaps in loaderBean, the
 * load-more indicator. Refresh and reload ask pageDataMaker for the first page, and coming to rest
 * at the list's end asks for the next. isRefresh blocks a second load-more while a request is
 * pending and is cleared when data returns.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.FooterRecyclerAdapter;
import com.fenrivan.beanview.bean.LoaderBean;
import com.fenrivan.beanview.bean.LoadingBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.view.MSwipeRefreshLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SwipeRecycleFragment extends BaseFragment implements  SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private LinearLayout bottomContainer;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private FooterRecyclerAdapter recyclerAdapter;
    private MSwipeRefreshLayout swipeRefreshLayout;
    private LoadingBean loadingBean;
    private LoaderBean loaderBean;
    private View baseView;
    /**
     * Set when a first-page or next-page request is sent and cleared when data is delivered. While
     * it is true, the scroll listener starts no load-more.
     */
    private boolean isRefresh;
    private ScrollListener scrollListener = new ScrollListener();
    /**
     * When true, reaching the bottom no longer calls getMoreData.
     */
    private boolean noMoreData;

    /**
     * Uses loaderBean, which exists only after onCreateContentView, so call this once the view is
     * built. Each branch sets the footer text and spinner flag before calling forceUpdate.
     */
    public void setNoMoreData(boolean showNoMoreData) {
        this.noMoreData = showNoMoreData;
        if (showNoMoreData) {
            loaderBean.setMsg("没有更多数据");
            loaderBean.setShowLoading(false);
            loaderBean.forceUpdate();
        } else {
            loaderBean.setMsg("数据加载中。。");
            loaderBean.setShowLoading(true);
            loaderBean.forceUpdate();
        }
    }

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_swipe_recycler_layout, container, false);

        bottomContainer = baseView.findViewById(R.id.id_bottom_conntainer);
        loadingBean = new LoadingBean();
        loadingBean.setOnClickListener(this);
        loaderBean = new LoaderBean();
        loaderBean.setMsg("数据加载中。。");
        loaderBean.setShowLoading(true);
        swipeRefreshLayout = baseView.findViewById(R.id.id_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);
        // loadingBean is the footer until the first data call swaps in loaderBean.
        recyclerAdapter = new FooterRecyclerAdapter(loadingBean,this);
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

        recyclerView.addOnScrollListener(scrollListener);
        recyclerAdapter.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        pageDataMaker.getPageData(this);

        return baseView;
    }
    /**
     * true stops swiping and hides the footer, including the load-more indicator. false turns both
     * back on.
     */
    public void disableSwipe(boolean disable) {
        swipeRefreshLayout.setCantSwipe(disable);
        recyclerAdapter.setShowFooterBean(!disable);
    }
    @Override
    public void setPageData(Object obj) {
    }

    @Override
    public void setMoreData(Object moreObj) {
    }
    @Override
    public void setPageData(List<? extends Object> list) {
        recyclerAdapter.replaceData(list);
        swipeRefreshLayout.setRefreshing(false);
        // Each full delivery stops the spinner and puts loaderBean back as the footer, replacing
        // the error placeholder left by setLoadError.
        recyclerAdapter.replaceTheFooterBean(loaderBean);
        loadingBean.setError(false);
        isRefresh = false;
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos) {
        recyclerAdapter.replaceData(list, pos);
        swipeRefreshLayout.setRefreshing(false);
        recyclerAdapter.replaceTheFooterBean(loaderBean);
        loadingBean.setError(false);
        isRefresh = false;
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos, int length) {
        recyclerAdapter.replaceData(list, pos, length);
        swipeRefreshLayout.setRefreshing(false);
        recyclerAdapter.replaceTheFooterBean(loaderBean);
        loadingBean.setError(false);
        isRefresh = false;
    }

    @Override
    public void setMorePageData(List<? extends Object> list) {
        // Leaves the footer and spinner alone. Clearing isRefresh lets the next bottom-of-list
        // load start.
        recyclerAdapter.appendData(list);
        isRefresh = false;
    }

    /**
     * Empties the list and shows loadingBean, in its error state, as the footer. A tap on it, or a
     * QueryCodeEvent carrying it, calls getPageData again.
     */
    public void setLoadError() {
        recyclerAdapter.replaceData(new ArrayList<>());
        loadingBean.setError(true);
        recyclerAdapter.replaceTheFooterBean(loadingBean);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * pageDataMaker can implement this to receive scroll estimates. onScrolled checks for it with
     * instanceof on every callback, and there is no other registration.
     */
    public interface ScrolledListener{
        void onScrolled(int totalX,int totalY);
    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        pageDataMaker.getPageData(this);
    }

    /**
     * Goes through onRefresh, so isRefresh is set while the first page is requested.
     */
    public void reload() {
        onRefresh();
    }

    /**
     * Requests the next page through getMoreData and marks it pending with the same isRefresh flag
     * used by refresh.
     */
    public void onPullfresh() {
        isRefresh = true;
        pageDataMaker.getMoreData(this);
    }

    @Override
    public void onClick(View v) {
        if (loadingBean.isError()) {
            pageDataMaker.getPageData(this);
        }
    }


    /**
     * Otto subscriber. Only events signed by this fragment whose param is a LoadingBean in the
     * error state start a new getPageData.
     */
    @Subscribe
    public void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        if (queryCodeEvent.getSignObj() == this) {
            if (queryCodeEvent.getParam() instanceof LoadingBean) {
                if (((LoadingBean) queryCodeEvent.getParam()).isError()) {
                    pageDataMaker.getPageData(this);
                }
            }
        }
    }

    public void setBottomBeanView(BeanView beanView) {
        beanView.setSignObj(this);
        bottomContainer.removeAllViews();
        bottomContainer.addView(beanView.getView());
    }

    public void removeBottomView(){
        bottomContainer.removeAllViews();
    }

    /**
     * Holds the latest estimate from getScrolledDistance, overwritten on each scroll callback.
     */
    private int totalY;

    private class ScrollListener extends RecyclerView.OnScrollListener {
        public int lastVisibleItem = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            // For example, with getItemCount() at 21 the load starts only when scrolling stops
            // with position 20 last visible, no request pending and more data expected.
            if (!noMoreData && !isRefresh && newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == recyclerAdapter.getItemCount()) {
                onPullfresh();
            }
        }

        private int getScrolledDistance() {

            // Estimate that assumes uniform item height. For example, position 2, height 100 and
            // bottom 40 give 260.
            View tempView = recyclerView.getChildAt(0);
            // With no child laid out, such as an empty list, the estimate is 0.
            if (tempView == null) return 0;

            int firstVisiblePos = gridLayoutManager.findFirstVisibleItemPosition();
            int itemHeight = tempView.getHeight();
            int itemBottom = gridLayoutManager.getDecoratedBottom(tempView);
            return (firstVisiblePos + 1) * itemHeight - itemBottom;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Saved for onScrollStateChanged, which compares it with the adapter's item count once
            // scrolling stops.
            lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            // totalY is recomputed as an estimate, not summed from dy. The x value passed on is
            // always 0.
            totalY = getScrolledDistance();
            if (pageDataMaker instanceof ScrolledListener) {
                ((ScrolledListener) pageDataMaker).onScrolled(0, totalY);
            }

        }
    }
}
