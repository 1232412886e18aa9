/*
 * Page maker for a city picker: it supplies the full city list, swaps in filtered results as the
 * user searches, and returns the chosen city to the previous page as JSON before closing.
 */
package com.fenrivan.beanview.page;

import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.CityBean;
import com.fenrivan.beanview.fragments.CitySelFragment;
import com.fenrivan.beanview.helper.CityHelper;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;

public class CitySelPageDataMaker extends PageDataMaker implements CitySelFragment.OnSearchListener {
    CitySelFragment citySelFragment;
    @NonNull
    @Override
    public BaseFragment getFragment() {
        // Created once and reused; the maker registers itself as search listener, so getPageData
        // and onSearch expect getFragment to have run first.
        if (citySelFragment == null)
            citySelFragment = (CitySelFragment) new CitySelFragment().setOnSearchListener(this).setPageDataMaker(this);
        return citySelFragment;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onToolBarSetter() {
        toolBarManager.setVisible(false);
    }

    @Override
    public int[] getViewBeanBinder() {
        return new int[] {R.raw.view};
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {
        citySelFragment.setPageData( CityHelper.getList());
    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    /**
     * Nothing is parcelled; getPageData reloads the list from CityHelper.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }

    @Override
    public void onSearch(String inputText) {
        citySelFragment.setPageData( CityHelper.searchList(inputText));
    }

    @Override
    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
        // Only CityBean parameters close the page; other query events are ignored.
        Object param = queryCodeEvent.getParam();
        if (param instanceof CityBean) {
            CityBean cityBean = (CityBean) param;
            Bundle bundle = new Bundle();
            // "from" tells the receiving page which picker produced "result", and the result is
            // sent before leaving the page.
            bundle.putString("from", "CitySelPageDataMaker");
            bundle.putString("result", JSON.toJSONString(cityBean));
            pageManager.sendResult(bundle);
            pageManager.goback();
        }
    }
}
