/*
 * Extends the two-list screen to three vertical lists, each with its own RecyclerAdapter and its
 * own BeanViewHelper parsed from the same binder resources. onCreateContentView replaces the
 * parent's version entirely but fills the parent's protected fields, so inherited helpers such as
 * setPageDataFirst keep working. It then asks pageDataMaker for data with this fragment as
 * receiver. setPageData expects a list whose first three elements are the item lists for lists
 * one, two and three, and applies them on the main thread.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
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
import com.fenrivan.framework.helper.AttrGet;

import java.util.List;

public class ThreeSelectFragment extends TwoSelectorFragment {
    private RecyclerView recyclerViewThree;
    private RecyclerAdapter recyclerAdapterThree;

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super.onCreateContentView is not called, so every inherited view and adapter field must
        // be assigned here or the inherited methods would hit null.
        baseView = inflater.inflate(R.layout.fragment_three_selector, container, false);
        recyclerViewOne = baseView.findViewById(R.id.id_recyclerview_one);
        getRecyclerViewTwo = baseView.findViewById(R.id.id_recyclerview_two);
        recyclerViewThree = baseView.findViewById(R.id.id_recyclerview_three);
        recyclerViewOne.setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerViewTwo.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewThree.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerAdapterOne = new RecyclerAdapter(this);
        recyclerAdapterTwo = new RecyclerAdapter(this);
        recyclerAdapterThree = new RecyclerAdapter(this);
        // Each adapter gets a separate helper, but all come from the same resources, so a bean
        // class maps to the same view type number in all three lists.
        recyclerAdapterOne.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        recyclerAdapterTwo.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        recyclerAdapterThree.setBeanViewHelper(BeanViewHelper.fromRaw(getContext(), pageDataMaker.getViewBeanBinder()));
        recyclerViewOne.setAdapter(recyclerAdapterOne);
        getRecyclerViewTwo.setAdapter(recyclerAdapterTwo);
        recyclerViewThree.setAdapter(recyclerAdapterThree);
        // Data is requested only after all three adapters are attached, because the setPageData
        // callback writes into them and may run before this method returns.
        pageDataMaker.getPageData(this);
        return baseView;
    }

    @Override
    public void setPageData(final List<? extends Object> list) {
        // Adapters are only touched on the main thread; a call from another thread is reposted
        // with the same list captured in the Runnable.
        if (isMainLooper()) {
            // The list needs at least three elements and each must be a List, otherwise get or the
            // cast throws; extra elements are ignored.
            recyclerAdapterOne.replaceData((List<Object>) list.get(0));
            recyclerAdapterTwo.replaceData((List<Object>) list.get(1));
            recyclerAdapterThree.replaceData((List<Object>) list.get(2));
        } else {
            AttrGet.postMain(new Runnable() {
                @Override
                public void run() {
                    recyclerAdapterOne.replaceData((List<Object>) list.get(0));
                    recyclerAdapterTwo.replaceData((List<Object>) list.get(1));
                    recyclerAdapterThree.replaceData((List<Object>) list.get(2));
                }
            });
        }
    }

    /**
     * Unlike setPageData this does no thread check, so it must be called on the main thread.
     */
    public void setPageDataThirth(List<? extends Object> list) {
        recyclerAdapterThree.replaceData(list);
    }


}
