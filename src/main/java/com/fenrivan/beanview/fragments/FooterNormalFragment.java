/*
 * Builds a bottom navigation bar that swaps pages with fragment transactions instead of a
 * ViewPager. setPageData builds one equal-width tab per FooterMenuBean, remembers the selected
 * item and puts its fragment into the page container. replacePage then hides the current fragment
 * and shows or adds the next. Each menu's page data maker gets onHide and onShow calls along the
 * way. As the IFooterBarManager, the selection methods do not switch pages directly; they post a
 * QueryCodeEvent for the matched menu onto the event bus.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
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
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.iface.IFooterBarManager;

import java.util.List;

/**
 * 普通加载数据的方法导航栏
 */
public class FooterNormalFragment extends BaseFragment implements IFooterBarManager{
    private ViewPager.OnPageChangeListener pageChangeListener;
    private BeanViewHelper beanViewHelper;
    private LinearLayout footerContainer;
    /**
     * The menu whose page is currently shown; it is set by setPageData and changed only by
     * replacePage.
     */
    FooterMenuBean seleFooterMenu;
    private List<FooterMenuBean> mlist;
    /**
     * This view serves only as the container id for fragment transactions.
     */
    private View viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private LinearLayout.LayoutParams splitLayoutParam;

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView=inflater.inflate(R.layout.fragment_footer_normal_view,container,false);
        footerContainer=baseView.findViewById(R.id.id_footer_container);
        viewPager=baseView.findViewById(R.id.id_view_pager);
        splitLayoutParam=new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT,1);
        beanViewHelper= BeanViewHelper.fromRaw(container.getContext(),pageDataMaker.getViewBeanBinder());
        pageDataMaker.getPageData(this);
        return baseView;
    }

    @Override
    public void setPageData(Object obj) {

    }

    @Override
    public void setPageData(List<? extends Object> list) {
        // The list is kept for the lookups in selByText, selByIndex and getCurrIndex.
        mlist=(List<FooterMenuBean>) list;
        for(int i=0;i<mlist.size();i++){
            // The last selected item wins. selPage dereferences seleFooterMenu, so the list must
            // contain a selected item unless one was already set.
            if(mlist.get(i).isSelect()){
                seleFooterMenu=mlist.get(i);
            }
            int type=beanViewHelper.getType(mlist.get(i));
            BeanView beanView=beanViewHelper.getBeanViewByType(type);
            beanView.setSignObj(this);
            beanView.initialBeanView(footerContainer);
            beanView.setBean(mlist.get(i));
            beanView.replaceView(beanView.getView());
            beanView.getView().setLayoutParams(splitLayoutParam);
            footerContainer.addView(beanView.getView());
        }
        selPage();
    }

    /**
     * Puts the selected menu's fragment into the container with replace, calls onShow, then
     * commits.
     */
    private void selPage(){
        FragmentTransaction transaction=getFragmentManager().beginTransaction();
        transaction.replace(R.id.id_view_pager,seleFooterMenu.getPageDataMakerInstance().getFragment());
        seleFooterMenu.getPageDataMakerInstance().onShow();
        transaction.commit();
    }


    /**
     * Hide and show keep earlier pages alive with their state, instead of rebuilding them. The old
     * menu gets onHide before seleFooterMenu is moved, and the new one gets onShow; all of this
     * happens before the commit.
     */
    public void replacePage(FooterMenuBean footerMenuBean){
        FragmentTransaction transaction=getFragmentManager().beginTransaction();
        BaseFragment fragment=footerMenuBean.getPageDataMakerInstance().getFragment();
        //设置管理者为此页面
        fragment.setFooterBarManager(this);
        if(fragment.isAdded()){
            transaction.hide(seleFooterMenu.getPageDataMakerInstance().getFragment()).show(fragment);
        }else {
            transaction.hide(seleFooterMenu.getPageDataMakerInstance().getFragment()).add(R.id.id_view_pager, fragment);
        }
        seleFooterMenu.getPageDataMakerInstance().onHide();
        seleFooterMenu=footerMenuBean;
        seleFooterMenu.getPageDataMakerInstance().onShow();
        transaction.commit();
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

    public FooterNormalFragment setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        return this;
    }

    @Override
    public void selByText(String text) {
        for(int i=0;i<mlist.size();i++){
            if(text.equals(mlist.get(i).getText())){
                // Posts a QueryCodeEvent built from this fragment, an empty string and the first
                // menu whose text matches. If nothing matches, nothing is posted; the page switch
                // happens wherever the event is handled.
                BusProvider.post(new QueryCodeEvent(this,"",mlist.get(i)));
                break;
            }
        }
    }

    @Override
    public void selByIndex(int index) {
        // An index outside the list throws IndexOutOfBoundsException from get; the null check only
        // skips null entries.
        if(mlist.get(index)!=null){
            BusProvider.post(new QueryCodeEvent(this,"",mlist.get(index)));
        }
    }

    @Override
    public int getCurrIndex() {
        // Gives -1 when the selected menu is not in the current list.
        return mlist.indexOf(seleFooterMenu);
    }

    @Override
    public String getCurrText() {
        return seleFooterMenu.getText();
    }
}
