/*
 * Form page for adding or editing one connection entry (name, e-name, host, port, file,
 * description) held in the cached "appLists" list. onCreate reads the "flag" extra and loads the
 * form layout. getPageData fills each input from the entry or a default and seeds formObj with
 * what is shown. onFormEvent records edits, and a query code event copies the values into the
 * entry and saves the list. With flag set, the entry is appended under a new id and the grid page
 * replaces this one; otherwise the entry with the same id is replaced and the home page shows it.
 */
package com.fenrivan.nxbk.biz.page;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.fenrivan.beanview.helper.FormBeanHelper;
import awesomeproject.dhcc.com.react_base_module.bean.EditBean;
import awesomeproject.dhcc.com.react_base_module.bean.EditInputBean;
import awesomeproject.dhcc.com.react_base_module.bean.EditTopBean;
import awesomeproject.dhcc.com.react_base_module.bean.OrgBean;
import awesomeproject.dhcc.com.react_base_module.fragment.AwRecycleFragment;

import com.fenrivan.database.CacheProvider;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.nxbk.biz.R;

import java.util.HashMap;
import java.util.List;

public class EditPageMaker extends PageDataMaker{
    private FormBeanHelper formBeanHelper;
    private AwRecycleFragment recyclerFragment;
    private EditTopBean editTopBean;
    private EditInputBean inputBean1,inputBean2,inputBean3,inputBean4,inputBean5,inputBeanE;
    private OrgBean btn;
    private EditBean editBean;
    /**
     * Latest value per input key, seeded in getPageData and updated by each form event.
     */
    private HashMap<String, String> formObj;
    private List<EditBean> iconBeanList;
    /**
     * Copies of formObj that onQueryCodeEvent writes into editBean; they stay empty strings until
     * at least one form event has arrived.
     */
    private String input1 = "",input2 = "" ,input3 = "" ,input4 = "",input5 = "" ,inputE = "";
    /**
     * True when the page is opened from the add tile; chooses append over replace on save.
     */
    private boolean flag;

    /**
     * Returns this so the call can be chained into a page jump.
     */
    public EditPageMaker setDataBean(EditBean editBean) {
        this.editBean = editBean;
        return this;
    }

    @Override
    public void onCreate() {
        formObj = new HashMap<String, String>();
        // Starts from an empty bean. A bean passed through setDataBean after this call replaces
        // it.
        editBean = new EditBean();
        // A missing "flag" key reads as false, so the page edits an existing entry by default.
        flag = extras.getBoolean("flag");
        formBeanHelper = FormBeanHelper.fromRaw(R.raw.edit_oplist);
    }

    @Override
    public void onToolBarSetter() {
        toolBarManager.setVisible(false);
    }


    @Override
    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view_client,R.raw.view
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
        editTopBean = formBeanHelper.findById("top",EditTopBean.class);
        editTopBean.setTitle("react 项目");

        inputBean1 = formBeanHelper.findById("input1",EditInputBean.class);
        // Each input shows the entry's value when it is non-null and non-empty, else a fixed
        // default; e.g. an entry whose port is "" shows 8081.
        inputBean1.setValue(editBean.getName()!=null&&!editBean.getName().isEmpty()?editBean.getName():"自己");

        inputBeanE = formBeanHelper.findById("inputE",EditInputBean.class);
        inputBeanE.setValue(editBean.geteName()!=null&&!editBean.geteName().isEmpty()?editBean.geteName():"biz");

        inputBean2 = formBeanHelper.findById("input2",EditInputBean.class);
        inputBean2.setValue(editBean.getHost()!=null&&!editBean.getHost().isEmpty()?editBean.getHost():"192.168.6.1");

        inputBean3 = formBeanHelper.findById("input3",EditInputBean.class);
        inputBean3.setValue(editBean.getPort()!=null&&!editBean.getPort().isEmpty()?editBean.getPort():"8081");

        inputBean4 = formBeanHelper.findById("input4",EditInputBean.class);
        inputBean4.setValue(editBean.getFile()!=null&&!editBean.getFile().isEmpty()?editBean.getFile():"index.android");

        inputBean5 = formBeanHelper.findById("input5",EditInputBean.class);
        inputBean5.setValue(editBean.getDescribe()!=null&&!editBean.getDescribe().isEmpty()?editBean.getDescribe():"商家");

        btn = formBeanHelper.findById("btn",OrgBean.class);
        // Shown values start in formObj, so fields without an event keep them.
        for (EditInputBean bean : new EditInputBean[]{inputBean1, inputBeanE, inputBean2, inputBean3, inputBean4, inputBean5}) {
            formObj.put(bean.getKey(), bean.getValue());
        }
        iDataTrans.setPageData(formBeanHelper.getList());
    }
    public String getValue(String value){
        return (value == "" || value == null)?"":value;
    }
    @Override
    protected void onFormEvent(FormEvent event) {
        String k = event.getKey();
        String v = event.getStringValue();
        // An event with a null key is ignored, but the six copies below are still refreshed from
        // formObj.
        if(null != k) {
            formObj.put(k, v);
        }
        // Keys that never had an event read back the value shown when the page was drawn.
        input1 = formObj.get("input1");
        input2 = formObj.get("input2");
        input3 = formObj.get("input3");
        input4 = formObj.get("input4");
        input5 = formObj.get("input5");
        inputE = formObj.get("inputE");
    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent event) {
        super.onQueryCodeEvent(event);
        // The typed values overwrite the entry before it is stored; the entry's id is kept unless
        // flag gives it a new one.
        editBean.seteName(inputE);
        editBean.setName(input1);
        editBean.setHost(input2);
        editBean.setPort(input3);
        editBean.setFile(input4);
        editBean.setDescribe(input5);
        // Read fresh from the cache, so the list saved below is the stored list plus this change.
        iconBeanList = CacheProvider.getObjects("appLists", EditBean.class);
        if(flag){
            // The current time in milliseconds becomes the id that later edits match against.
            editBean.setId(String.valueOf(System.currentTimeMillis()));
            editBean.setmIcon("icon_list");
            editBean.setQueryCode("iconClick");
            iconBeanList.add(editBean);
            pageManager.jumpToActivity(SumFacePageMaker.class);
            // This page is closed so that going back does not return to the form.
            pageManager.finishActivity();
        }else{
            // Every entry whose id equals this entry's id is replaced; if none matches, the list
            // is saved unchanged.
            for(int i = 0 ; i<iconBeanList.size(); i++){
                if(iconBeanList.get(i).getId().equals(editBean.getId())){
                    iconBeanList.set(i,editBean);
                }
            }
            pageManager.jumpTo(getPageDataMaker(HomePageMaker.class).setDataBean(editBean));
        }
        // Saved in both branches, after the page jump has been requested.
        CacheProvider.setObjects("appLists",iconBeanList);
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

}
