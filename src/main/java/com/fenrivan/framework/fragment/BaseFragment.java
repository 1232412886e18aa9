/*
 * Base fragment for a page: it builds a shared layout of toolbar, border and content, and acts as
 * the page's toolbar manager and data target. setPageDataMaker must be called before the fragment
 * is created, because onCreate and onCreateView use the maker. The fragment and its page maker
 * stay registered on the event bus together, from onCreate to onDestroy. Registered LifeCycle
 * objects follow the fragment's resume, pause and destroy.
 */
package com.fenrivan.framework.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.framework.iface.IFooterBarManager;
import com.fenrivan.framework.iface.IToolBarManager;
import com.fenrivan.framework.iface.LifeCycle;
import com.fenrivan.sqlandconnction.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's fragment: a toolbar area with its border above the content that the subclass makes.
 */
public abstract class BaseFragment extends Fragment implements IDataTrans, IToolBarManager {
    protected PageDataMaker pageDataMaker;
    protected ViewGroup toolBarContainer;
    protected View toolBarBorderView;
    protected ViewGroup contentView;
    protected IFooterBarManager footerBarManager;
    /**
     * Iterated over copies, so a LifeCycle may unregister itself from inside its callback without
     * breaking the loop.
     */
    private final List<LifeCycle> lifeCycles = new ArrayList<>();

    @NonNull
    protected abstract View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public BaseFragment setPageDataMaker(PageDataMaker pageDataMaker) {
        this.pageDataMaker = pageDataMaker;
        // Gives the page its toolbar manager before onToolBarSetter can be called.
        pageDataMaker.setToolBarManager(this);
        return this;
    }

    public void setFooterBarManager(IFooterBarManager footerBarManager) {
        this.footerBarManager = footerBarManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.register(this);
        // From here on, the page's listener receives events whose sign object is this fragment.
        pageDataMaker.register();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_base, container, false);
        toolBarContainer = baseView.findViewById(R.id.toolbar_child_container);
        toolBarBorderView = baseView.findViewById(R.id.id_toolbar_border);
        contentView = baseView.findViewById(R.id.content_view);
        // Runs after the toolbar views are found and before the content is made, so the page fills
        // the toolbar first.
        pageDataMaker.onToolBarSetter();
        contentView.addView(onCreateContentView(inflater, contentView, savedInstanceState));
        return baseView;
    }

    public void registerLifeCycle(LifeCycle lifeCycle) {
        lifeCycles.add(lifeCycle);
    }

    public void unregisterLifeCycle(LifeCycle lifeCycle) {
        lifeCycles.remove(lifeCycle);
    }

    @Override
    public void onResume() {
        super.onResume();
        for (LifeCycle lifeCycle : new ArrayList<>(lifeCycles)) lifeCycle.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        for (LifeCycle lifeCycle : new ArrayList<>(lifeCycles)) lifeCycle.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (LifeCycle lifeCycle : new ArrayList<>(lifeCycles)) lifeCycle.onDestroy();
        BusProvider.unregister(this);
        pageDataMaker.unregister();
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden toolbar takes no space; the toolbar views exist
        // only after onCreateView.
        toolBarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBorderShow(boolean show) {
        toolBarBorderView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setToolBarView(BeanView beanView) {
        // Only one toolbar view is shown at a time; the beanView must already be initialised so
        // that getView is not null.
        toolBarContainer.removeAllViews();
        toolBarContainer.addView(beanView.getView());
    }

    @Override
    public ViewGroup getToolBarParent() {
        return toolBarContainer;
    }
}
