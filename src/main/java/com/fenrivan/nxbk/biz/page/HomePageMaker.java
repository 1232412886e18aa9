/*
 * Detail page for one connection entry. It shows the entry's name, host, port, file and
 * description, and lets the user edit it, open the grid page, or start the React host with the
 * entry's settings. getPageData falls back to the first cached entry when the current entry has no
 * host. Each query code chooses one of the three actions.
 */
package com.fenrivan.nxbk.biz.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;

import com.fenrivan.beanview.helper.FormBeanHelper;
import awesomeproject.dhcc.com.react_base_module.bean.EditBean;
import awesomeproject.dhcc.com.react_base_module.bean.EditTitleBean;
import awesomeproject.dhcc.com.react_base_module.bean.LocalListItemBean;
import awesomeproject.dhcc.com.react_base_module.fragment.AwRecycleFragment;

import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.nxbk.biz.R;
import com.fenrivan.nxbk.biz.ReactMain;

import java.util.List;

public class HomePageMaker extends PageDataMaker {
    private FormBeanHelper formBeanHelper;
    private AwRecycleFragment recyclerFragment;
    private EditTitleBean name;
        private LocalListItemBean ip,port,file,describe;
        private EditBean editBean;
        private List<EditBean> iconBeanList;
    /**
     * Returns this so the call can be chained into a page jump.
     */
    public HomePageMaker setDataBean(EditBean editBean) {
        this.editBean = editBean;
        return this;
    }

    @Override
    public void onCreate() {
        formBeanHelper = FormBeanHelper.fromRaw(R.raw.home_op_list);
        // Empty entry until one is set; its null host makes getPageData pick the first cached
        // entry.
        editBean = new EditBean();
    }

    @Override
    public void onToolBarSetter() {
        toolBarManager.setVisible(false);
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view,R.raw.view_client};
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
        // iconBeanList is only replaced when the cache returns a list.
        if (CacheProvider.getObjects("appLists", EditBean.class)!= null) {
            iconBeanList = CacheProvider.getObjects("appLists", EditBean.class);
        }
        // An entry counts as unset when its host is null; e.g. with two cached entries and none
        // passed in, the first one is shown.
        if(editBean.getHost() == null && iconBeanList.size()>0){
           editBean = iconBeanList.get(0);
        }
        // Each row is found by its id in the layout and filled from the entry, null values
        // included.
        name =  formBeanHelper.findById("name",EditTitleBean.class);name.setTitle(editBean.getName());
        ip =  formBeanHelper.findById("ip",LocalListItemBean.class);ip.setContent(editBean.getHost());
        port =  formBeanHelper.findById("port",LocalListItemBean.class);port.setContent(editBean.getPort());
        file =  formBeanHelper.findById("file",LocalListItemBean.class);file.setContent(editBean.getFile());
        describe =  formBeanHelper.findById("describe",LocalListItemBean.class);describe.setContent(editBean.getDescribe());
        iDataTrans.setPageData(formBeanHelper.getList());
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent event) {
        // The three codes are checked one after another; at most one matches a given event.
        if ("editClick".equals(event.getQueryCode())) {
            // The edit page gets this same entry, whose id lets its save replace the cached copy.
            pageManager.jumpTo(getPageDataMaker(EditPageMaker.class).setDataBean(editBean));
        }
        if ("linkClick".equals(event.getQueryCode())) {
            pageManager.jumpTo(getPageDataMaker(SumFacePageMaker.class));
        }
        if ("callClick".equals(event.getQueryCode())) {
            Intent intent = new Intent();
            intent.setClass(AttrGet.getContext(), ReactMain.class);
            Bundle bundle = new Bundle();
            // The React host gets the e-name under "name", not the display name, along with host,
            // port and file.
            bundle.putString("name",editBean.geteName());
            bundle.putString("ip",editBean.getHost());
            bundle.putString("port",editBean.getPort());
            bundle.putString("file",editBean.getFile());
            intent.putExtras(bundle);
            AttrGet.getContext().startActivity(intent);
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader loader) {

    }


}
