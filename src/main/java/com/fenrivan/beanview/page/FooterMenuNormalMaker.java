/*
 * Footer-tab host page: each FooterMenuBean carries its own child PageDataMaker, and the item
 * flagged as selected is the one whose child receives results, show/hide and back presses. A tap
 * on a footer item arrives as a QueryCodeEvent, makes the fragment replace the shown page, then
 * moves the select flag. The list, with each child maker, is parcelled item by item and rebuilt in
 * the same order.
 */
package com.fenrivan.beanview.page;

import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.FooterMenuBean;
import com.fenrivan.beanview.fragments.FooterNormalFragment;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.ParcelWrapper;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.framework.iface.IPageManager;

import java.util.ArrayList;
import java.util.List;

public class FooterMenuNormalMaker extends PageDataMaker {

    /**
     * Passed as the flags argument when each child maker is written.
     */
    private static final int PAGE_DATA_MAKER = 1;
    private List<FooterMenuBean> list;

    private FooterMenuBean selFooterMenu;

    FooterNormalFragment footerFragment;

    /**
     * Children get the current pageManager here, and setPageManager re-pushes it later. If several
     * items are flagged the last one wins; one must be selected, since the forwarding methods use
     * selFooterMenu.
     */
    public FooterMenuNormalMaker setList(List<FooterMenuBean> list) {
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
            footerFragment = (FooterNormalFragment) new FooterNormalFragment().setPageDataMaker(this);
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
        // Compared by identity, so tapping the current tab does nothing; the page is replaced
        // before the flags move.
        FooterMenuBean footerMenuBean = (FooterMenuBean) queryCodeEvent.getParam();
        if (selFooterMenu != footerMenuBean) {
            footerFragment.replacePage(footerMenuBean);
            selFooterMenu.setSelect(false);
            selFooterMenu = footerMenuBean;
            selFooterMenu.setSelect(true);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each item is written as the wrapped child maker followed by the bean's JSON, and
        // readFromParcel reads them back in exactly this order.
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
            // Uses this class's loader, not the classLoader argument.
            ParcelWrapper<PageDataMaker> parcelWrapper = in.readParcelable(getClass().getClassLoader());
            String json = in.readString();
            FooterMenuBean footerMenuBean = JSON.parseObject(json, FooterMenuBean.class);
            if (footerMenuBean.isSelect()) {
                selFooterMenu = footerMenuBean;
            }
            // The child maker is reattached from the parcelled wrapper rather than from the JSON.
            footerMenuBean.setPageDataMakerInstance(parcelWrapper.getParcelable());
            list.add(footerMenuBean);
        }
    }


    @Override
    public PageDataMaker setPageManager(IPageManager pageManager) {
        // Requires list to be set first; every child gets the same manager as this page.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).getPageDataMakerInstance().setPageManager(pageManager);
        }
        return super.setPageManager(pageManager);
    }

    @Override
    public void onResult(Bundle extras, long resultId) {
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
        // Returns the child's value without consulting the super implementation.
        return selFooterMenu.getPageDataMakerInstance().onGoBack();
    }

}
