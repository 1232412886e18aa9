/*
 * Footer-tab host page backed by a ViewPager: every FooterMenuBean holds a child PageDataMaker
 * shown as one pager page, and the selected item's child receives results, show/hide and back
 * presses. Selection changes two ways: a footer tap arrives as a QueryCodeEvent and moves the
 * pager, and a swipe arrives through onPageSelected; both update the select flags and
 * selFooterMenu together. The list is parcelled item by item with each child maker.
 */
package com.fenrivan.beanview.page;

import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.FooterMenuBean;
import com.fenrivan.beanview.fragments.FooterFragment;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.ParcelWrapper;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.framework.iface.IPageManager;

import java.util.ArrayList;
import java.util.List;

public class FooterMenuPageMaker extends PageDataMaker implements ViewPager.OnPageChangeListener {


    /**
     * Passed as flags to writeParcelable for each child maker.
     */
    private static final int PAGE_DATA_MAKER = 1;
    private List<FooterMenuBean> list;

    private FooterMenuBean selFooterMenu;

    FooterFragment footerFragment;

    /**
     * If several items are flagged the last wins; one must be selected because the forwarding
     * methods dereference selFooterMenu. Children get the current pageManager, which
     * setPageManager re-pushes later.
     */
    public FooterMenuPageMaker setList(List<FooterMenuBean> list) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                selFooterMenu = list.get(i);
            }
            list.get(i).getPageDataMakerInstance().setPageManager(pageManager);
        }
        return this;
    }

    @Override
    public void onCreate() {

    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        if (footerFragment == null)
            footerFragment = ((FooterFragment) new FooterFragment().setPageDataMaker(this))
                    .setPageChangeListener(this);
        return footerFragment;
    }

    @Override
    public void onToolBarSetter() {
        toolBarManager.setVisible(false);
        toolBarManager.setBorderShow(false);
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[] {R.raw.view};
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        footerFragment.setPageData(list);
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        FooterMenuBean footerMenuBean = (FooterMenuBean) queryCodeEvent.getParam();
        if (selFooterMenu != footerMenuBean) {
            // indexOf uses equals, so the tapped bean must be an element of list; its position is
            // the pager index, e.g. the third item goes to page 2.
            int selIndex = list.indexOf(footerMenuBean);
            footerFragment.setPageIndex(selIndex);
            selFooterMenu.setSelect(false);
            selFooterMenu = footerMenuBean;
            selFooterMenu.setSelect(true);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Per item: the wrapped child maker, then the bean JSON; readFromParcel must read in this
        // order.
        dest.writeInt(list.size());
        for (int i = 0; i < list.size(); i++) {
            FooterMenuBean footerMenuBean = list.get(i);
            PageDataMaker pageDataMaker = footerMenuBean.getPageDataMakerInstance();
            pageDataMaker.setPageManager(pageManager);
            ParcelWrapper<PageDataMaker> parcelWrapper = new ParcelWrapper<>(pageDataMaker);
            dest.writeParcelable(parcelWrapper, PAGE_DATA_MAKER);
            dest.writeString(JSON.toJSONString(footerMenuBean));
        }
    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader classLoader) {
        int size = in.readInt();
        list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ParcelWrapper<PageDataMaker> parcelWrapper = in.readParcelable(getClass().getClassLoader());
            String json = in.readString();
            FooterMenuBean footerMenuBean = JSON.parseObject(json, FooterMenuBean.class);
            if (footerMenuBean.isSelect()) {
                selFooterMenu = footerMenuBean;
            }
            // The child maker comes from the wrapper, not from the JSON.
            footerMenuBean.setPageDataMakerInstance(parcelWrapper.getParcelable());
            list.add(footerMenuBean);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes land here; position indexes list directly, so pager pages and list must share
        // order. Reselecting the current page changes nothing.
        FooterMenuBean footerMenuBean = list.get(position);
        if (footerMenuBean != selFooterMenu) {
            footerMenuBean.setSelect(true);
            selFooterMenu.setSelect(false);
            selFooterMenu = footerMenuBean;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public PageDataMaker setPageManager(IPageManager pageManager) {
        // list must already be set; every child gets the same manager.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).getPageDataMakerInstance().setPageManager(pageManager);
        }
        return super.setPageManager(pageManager);
    }

    @Override
    public void onResult(Bundle extras, long resultId) {
        // Results go only to the selected child.
        selFooterMenu.getPageDataMakerInstance().onResult(extras, resultId);
    }


    ///////////////////////////////////转发给当前选中页的生命周期//////////////////////////////////////////////

    @Override
    public void onHide() {
        super.onHide();
        selFooterMenu.getPageDataMakerInstance().onHide();
    }

    @Override
    public void onShow() {
        super.onShow();
        selFooterMenu.getPageDataMakerInstance().onShow();
    }

    @Override
    public int onGoBack() {
        // The child's result is returned as is.
        return selFooterMenu.getPageDataMakerInstance().onGoBack();
    }

}
