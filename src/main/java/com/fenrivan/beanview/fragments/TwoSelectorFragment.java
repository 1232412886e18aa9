/*
 * Shows two vertical lists, each backed by a RecyclerAdapter whose BeanViewHelper is parsed from
 * the resources pageDataMaker names. After the views and adapters are wired, the fragment requests
 * page data with itself as receiver. The list form of setPageData is the only callback that moves
 * data: it hands element 0 to the first adapter and element 1 to the second, switching to the main
 * thread if needed. The other BaseFragment callbacks do nothing. The fields are protected so a
 * subclass can build its own layout and still use setPageDataFirst and setPageDataSecond.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.RecyclerAdapter;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;

import java.util.List;

public class TwoSelectorFragment extends BaseFragment {
    protected RecyclerView recyclerViewOne;
    /**
     * Holds the second RecyclerView, id_recyclerview_two, not a getter.
     */
    protected RecyclerView getRecyclerViewTwo;
    protected View baseView;

    protected RecyclerAdapter recyclerAdapterOne;
    protected RecyclerAdapter recyclerAdapterTwo;

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_tow_selector, container, false);
        recyclerViewOne = baseView.findViewById(R.id.id_recyclerview_one);
        getRecyclerViewTwo = baseView.findViewById(R.id.id_recyclerview_two);
        recyclerViewOne.setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerViewTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerAdapterOne = new RecyclerAdapter(this);
        recyclerAdapterTwo = new RecyclerAdapter(this);
        // Both adapters get their own helper parsed from the same resources, so view type numbers
        // agree between the two lists.
        recyclerAdapterOne.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        recyclerAdapterTwo.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        recyclerViewOne.setAdapter(recyclerAdapterOne);
        getRecyclerViewTwo.setAdapter(recyclerAdapterTwo);
        // Called last so the adapters exist when the data callback arrives.
        pageDataMaker.getPageData(this);
        return baseView;
    }

    /**
     * Single-object and paged callbacks are left empty; this screen only reacts to setPageData
     * with a list.
     */
    @Override
    public void setPageData(Object data) {

    }

    @Override
    public void setMoreData(Object data) {

    }

    /**
     * Compares the calling thread's looper with the main one; a thread without a looper gets null
     * from myLooper and so returns false.
     */
    protected boolean isMainLooper() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void setPageData(final List<? extends Object> list) {
        // RecyclerView adapters must be changed on the main thread, so background callers are
        // reposted through AttrGet.postMain.
        if (isMainLooper()) {
            // Element 0 feeds the first list and element 1 the second; fewer than two elements or
            // a non-List element throws.
            recyclerAdapterOne.replaceData((List<Object>) list.get(0));
            recyclerAdapterTwo.replaceData((List<Object>) list.get(1));
        } else {
            AttrGet.postMain(new Runnable() {
                @Override
                public void run() {
                    recyclerAdapterOne.replaceData((List<Object>) list.get(0));
                    recyclerAdapterTwo.replaceData((List<Object>) list.get(1));
                }
            });
        }
    }

    /**
     * Partial replacement is not supported here; both range forms are no-ops.
     */
    @Override
    public void replaceData(List<? extends Object> data, int position) {

    }

    @Override
    public void replaceData(List<? extends Object> data, int first, int count) {

    }

    @Override
    public void setMorePageData(List<? extends Object> data) {

    }

    /**
     * These direct setters skip the main-thread check, so callers must already be on the main
     * thread.
     */
    public void setPageDataFirst(List<? extends Object> list) {
        recyclerAdapterOne.replaceData(list);
    }

    public void setPageDataSecond(List<? extends Object> list) {
        recyclerAdapterTwo.replaceData(list);
    }
}
