/*
 * Single-field edit page: it shows one InputBean in a RecycleFragment, with a toolbar whose back
 * button leaves and whose Save button hands the current value to the OnSaveValue callback before
 * leaving.
 */
package com.fenrivan.beanview.page;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.helper.InputBean;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.TitleCenterBtnBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;

import java.util.ArrayList;
import java.util.List;

public class InputPageDataMaker extends PageDataMaker {

    private InputBean inputBean;
    private RecycleFragment recycleFragment;
    private ToolbarBean toolbarBean;
    private OnSaveValue onSaveValue;

    @Override
    public void onCreate() {
        // The beans are made here, so setValueAndHelpText and setTitle must be called after
        // onCreate.
        inputBean  = new InputBean();
        toolbarBean = new ToolbarBean();
    }

    public InputPageDataMaker setValueAndHelpText(String value, String helpText, String hint) {
        inputBean.setValue(value);
        inputBean.setHelpText(helpText);
        inputBean.setHint(hint);
        return this;
    }

    public InputPageDataMaker setTitle(String title) {
        toolbarBean.setTitle(title);
        return this;
    }

    public OnSaveValue getOnSaveValue() {
        return onSaveValue;
    }

    public InputPageDataMaker setOnSaveValue(OnSaveValue onSaveValue) {
        this.onSaveValue = onSaveValue;
        return this;
    }

    /**
     * Callback that receives the text when Save is pressed.
     */
    public interface OnSaveValue {
        public void onSave(String value);
    }

    @Override
    public void onToolBarSetter() {
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });
        // "保存" means Save.
        toolbarBean.setRightBtn("保存");
        toolbarBean.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is read at click time from the same bean given to the list; with no
                // callback the page just closes.
                if (onSaveValue != null) {
                    onSaveValue.onSave(inputBean.getValue());
                }
                pageManager.goback();
            }
        });
        // Built from toolbarBean after its listeners and right button are set.
        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, TitleCenterBtnBarView.class, toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[] {R.raw.view};
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {

        // Created once and reused; getPageData needs it to exist.
        if (recycleFragment == null)
            recycleFragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        return recycleFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        // The list holds only this one bean, so the fragment shows a single row.
        List list = new ArrayList();
        list.add(inputBean);
        recycleFragment.setPageData(list);
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    /**
     * Nothing is written here, so the value, title and callback are not part of the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void readFromParcel(Parcel in, ClassLoader classLoader) {

    }
}
