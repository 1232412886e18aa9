/*
 * Builds a bottom navigation bar of menu tabs over a ViewPager. setPageData creates one bean view
 * per FooterMenuBean, sized to share the bar's width equally. It then gives the same list to a
 * ViewPagerAdapter and opens the page of the selected item. Page-change callbacks from the pager
 * are forwarded to an optional outside listener. The partial-update callbacks of the data
 * interface do nothing here.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.ViewPagerAdapter;
import com.fenrivan.beanview.bean.FooterMenuBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.fragment.BaseFragment;

import java.util.List;

/**
 * 底部导航栏的布局
 */
public class FooterFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    private ViewPager.OnPageChangeListener pageChangeListener;
    private BeanViewHelper beanViewHelper;
    private LinearLayout footerContainer;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * A width of 1 with weight 1 splits the bar's width evenly: with four tabs, each gets a
     * quarter.
     */
    private LinearLayout.LayoutParams splitLayoutParam;

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView=inflater.inflate(R.layout.fragment_footer_view,container,false);
        footerContainer=baseView.findViewById(R.id.id_footer_container);
        viewPager=baseView.findViewById(R.id.id_view_pager);
        splitLayoutParam=new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT,1);
        // Uses the container's context, so the container must be non-null.
        beanViewHelper= BeanViewHelper.fromRaw(container.getContext(),pageDataMaker.getViewBeanBinder());
        // The fragment is registered as the pager listener after the data load, so the initial
        // setCurrentItem in setPageData is not forwarded.
        pageDataMaker.getPageData(this);
        viewPager.addOnPageChangeListener(this);
        return baseView;
    }

    /**
     * 外部调用
     * @param index
     */
    public void setPageIndex(int index){
        // This moves the pager only; the tab views are not changed here.
        viewPager.setCurrentItem(index);
    }

    @Override
    public void setPageData(Object obj) {

    }

    @Override
    public void setPageData(List<? extends Object> list) {
        // The last item marked as selected wins. If none is marked, the first page (index 0)
        // opens.
        int current=0;
        // This is an unchecked cast; a non-FooterMenuBean element fails later, at isSelect.
        List<FooterMenuBean> mlist=(List<FooterMenuBean>) list;
        for(int i=0;i<mlist.size();i++){
            if(mlist.get(i).isSelect()){
                current=i;
            }
            int type=beanViewHelper.getType(mlist.get(i));
            BeanView beanView=beanViewHelper.getBeanViewByType(type);
            beanView.setSignObj(this);
            beanView.initialBeanView(footerContainer);
            beanView.setBean(mlist.get(i));
            beanView.replaceView(beanView.getView());
            // All tabs share one LayoutParams instance, so changing it for one tab changes every
            // tab.
            beanView.getView().setLayoutParams(splitLayoutParam);
            // Tabs are appended without removing existing children, so each call adds a further
            // set.
            footerContainer.addView(beanView.getView());
        }
        viewPagerAdapter=new ViewPagerAdapter(getFragmentManager(),mlist);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(current);
    }

    @Override
    public void replaceData(List<? extends Object> list, int pos) {

    }

    @Override
    public void replaceData(List<? extends Object> list, int pos, int length) {

    }

    @Override
    public void setMoreData(Object moreObj) {

    }

    @Override
    public void setMorePageData(List<? extends Object> list) {

    }


    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    public FooterFragment setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        return this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each of the three pager callbacks is passed on only when an outside listener has been
        // set.
        if(pageChangeListener!=null){
            pageChangeListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if(pageChangeListener!=null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(pageChangeListener!=null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
