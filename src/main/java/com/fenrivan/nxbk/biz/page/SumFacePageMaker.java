/*
 * Grid page that lists every cached connection entry as an icon tile. It has a header and rows for
 * the selected entry, plus link and connect buttons. getPageData rebuilds the page from the cached
 * "appLists" list, selects the first entry and appends an add tile to that list for the grid.
 * onQueryCodeEvent switches the selection, opens the add form, the detail page or the React host,
 * or deletes the selected entry. The header and rows are kept in fields, so an icon click can
 * update them without rebuilding the list.
 */
package com.fenrivan.nxbk.biz.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;

import awesomeproject.dhcc.com.react_base_module.bean.EditBean;
import awesomeproject.dhcc.com.react_base_module.bean.EditTopBean;
import awesomeproject.dhcc.com.react_base_module.bean.HomeBtnBean;
import awesomeproject.dhcc.com.react_base_module.bean.LinkBtnBean;
import awesomeproject.dhcc.com.react_base_module.bean.LocalListItemBean;
import awesomeproject.dhcc.com.react_base_module.fragment.AwRecycleFragment;

import com.fenrivan.beanview.bean.util.DividerBean;
import com.fenrivan.beanview.bean.util.GridBean;
import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.nxbk.biz.R;
import com.fenrivan.nxbk.biz.ReactMain;

import java.util.ArrayList;
import java.util.List;

public class SumFacePageMaker extends PageDataMaker{
    private AwRecycleFragment recyclerFragment;
    private LocalListItemBean ip,port,file,describe;
    private EditTopBean editTopBean;
    private EditBean editBean;
    private List<EditBean> iconBeanList;
    @Override
    public void onCreate() {
        // Empty entry used when the cache has none; its null host blocks the link and connect
        // actions.
        editBean = new EditBean();
    }

    @Override
    public void onToolBarSetter() {
        toolBarManager.setVisible(false);
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{
                R.raw.view,R.raw.view_client
        };
    }

    @NonNull @Override
    public BaseFragment getFragment() {
        if (recyclerFragment == null) {
            recyclerFragment = (AwRecycleFragment) new AwRecycleFragment().setPageDataMaker(this);
        }
        return recyclerFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        List list = new ArrayList<>();
        iconBeanList = CacheProvider.getObjects("appLists", EditBean.class);
        editTopBean = new EditTopBean();
        // The first entry becomes the selection on each rebuild, and only then is the header's
        // delete action shown.
        if(iconBeanList.size()>0){
            editBean = iconBeanList.get(0);
            editTopBean.setDelete(true);
        }else{
            editTopBean.setDelete(false);
        }
        // With no cached entries the header title and all four rows show the empty entry's null
        // values.
        editTopBean.setTitle(editBean.getName());
        editTopBean.setImgUrl("top_img");
        editTopBean.setDeleteQueryCode("deleteClick");
        list.add(editTopBean);
        ip = new LocalListItemBean();            ip.setContent(editBean.getHost());
        port = new LocalListItemBean();          port.setContent(editBean.getPort());
        file = new LocalListItemBean();          file.setContent(editBean.getFile());
        describe = new LocalListItemBean();      describe.setContent(editBean.getDescribe());
        list.add(ip);    list.add(port);    list.add(file);    list.add(describe);
        // trailing "add" tile, removed again before the list is saved
        EditBean plus = new EditBean();
        plus.setmIcon("icon_plus"); plus.setName(""); plus.setQueryCode("plusClick");
        // The tile goes into the same list object held in iconBeanList, so delete must drop it
        // too.
        iconBeanList.add(plus);
        final GridBean gbean = new GridBean();
        // Three tiles per row; e.g. two entries plus the add tile fill exactly one row.
        gbean.setGridSize(3); gbean.setList(iconBeanList);
        gbean.setViewbinds( R.raw.view,R.raw.view_client);
        list.add(gbean);
        // Spacer heights 90 and 10 separate the grid, the link button and the connect button.
        DividerBean divider = new DividerBean(); divider.setShowTopBorder(false); divider.setShowBottomBorder(false); divider.setHeight(90); list.add(divider);
        LinkBtnBean link = new LinkBtnBean(); link.setDisable(false); link.setQueryCode("linkClick"); list.add(link);
        DividerBean divider1 = new DividerBean(); divider1.setShowTopBorder(false); divider1.setShowBottomBorder(false); divider1.setHeight(10); list.add(divider1);
        HomeBtnBean btn = new HomeBtnBean(); btn.setText("连接"); btn.setQueryCode("callClick"); list.add(btn);
        iDataTrans.setPageData(list);
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader loader) {
    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent event) {
        super.onQueryCodeEvent(event);
        // Link and connect do nothing while the selected entry's host is null or empty.
        if("linkClick".equals(event.getQueryCode()) && (editBean.getHost() != null && !editBean.getHost().isEmpty())){
            pageManager.jumpTo(getPageDataMaker(HomePageMaker.class).setDataBean(editBean));
        }
        if("iconClick".equals(event.getQueryCode())){
                 // The event parameter is the clicked entry; the header and four rows are updated
                 // from it without rebuilding the list.
                 editBean = (EditBean)event.getParam();
                editTopBean.setTitle(editBean.getName());
                ip.setContent(editBean.getHost());
                port.setContent(editBean.getPort());
                file.setContent(editBean.getFile());
                describe.setContent(editBean.getDescribe());
         }
        if("plusClick".equals(event.getQueryCode())){
            Bundle b = new Bundle();
            // flag true makes the form append a new entry instead of replacing one.
            b.putBoolean("flag",true);
            pageManager.jumpToActivity(EditPageMaker.class, b);
        }
        if("callClick".equals(event.getQueryCode()) && (editBean.getHost() != null && !editBean.getHost().isEmpty())){
            Intent intent = new Intent();
            intent.setClass(AttrGet.getContext(), ReactMain.class);
            Bundle bundle = new Bundle();
            // The React host gets the e-name under "name", as on the detail page.
            bundle.putString("name",editBean.geteName());
            bundle.putString("ip",editBean.getHost());
            bundle.putString("port",editBean.getPort());
            bundle.putString("file",editBean.getFile());
            intent.putExtras(bundle);
            AttrGet.getContext().startActivity(intent);
        }

        if("deleteClick".equals(event.getQueryCode())){
            // Removes the first element equal to the selection, then the last element, which is
            // the add tile from getPageData; e.g. A, B and the tile with A selected leave [B].
            iconBeanList.remove(editBean);
            iconBeanList.remove(iconBeanList.size()-1);
            // With nothing left, the selection becomes an empty entry so link and connect stay
            // blocked.
            if(iconBeanList.size()==0){
                editBean = new EditBean();
            }
            // The saved list no longer holds the add tile.
            CacheProvider.setObjects("appLists",iconBeanList);
            recyclerFragment.reload();
        }
    }

}
