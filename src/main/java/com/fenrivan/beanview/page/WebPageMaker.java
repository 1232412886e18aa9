/*
 * Web page maker: it takes a URL and title from the page extras or from setUrl, shows a toolbar
 * with a back button and the title, and hands the URL to a WebViewFragment when that fragment is
 * first created.
 */
package com.fenrivan.beanview.page;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenrivan.beanview.fragments.WebViewFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.ToolbarBeanView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;

public class WebPageMaker extends PageDataMaker {

    private WebViewFragment webViewFragment;
    private String url;
    ToolbarBean toolbarBean;

    @Override
    public void onCreate() {
        // extras must be set before onCreate; a missing title leaves the toolbar title untouched.
        url = extras.getString("url");
        String title = extras.getString("title");
        toolbarBean = new ToolbarBean();
        if (title != null)
            toolbarBean.setTitle(title);
    }

    /**
     * Needs onCreate to have run, since toolbarBean is created there.
     */
    public WebPageMaker setUrl(String url, String title) {
        this.url = url;
        toolbarBean.setTitle(title);
        return this;
    }

    @Override
    public void onToolBarSetter() {
        toolbarBean.setGoBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageManager.goback();
            }
        });

        toolBarManager.setToolBarView(BeanViewHelper.getBeanView(toolbarBean, ToolbarBeanView.class, toolBarManager.getToolBarParent()));
    }

    @Override
    public int[] getViewBeanBinder() {
        // No view-bean resources are bound for this page.
        return new int[0];
    }

    @NonNull
    @Override
    public BaseFragment getFragment() {
        // The URL is passed only when the fragment is first made; a later setUrl does not reach an
        // existing fragment, and a null URL is not passed at all.
        if (webViewFragment == null) {
            webViewFragment = (WebViewFragment) new WebViewFragment().setPageDataMaker(this);
            if (url != null) {
                webViewFragment.setUrl(url);
            }
        }
        return webViewFragment;
    }

    @Override
    public void getPageData(IDataTrans iDataTrans) {

    }

    @Override
    public void getMoreData(IDataTrans iDataTrans) {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    @Override
    public void readFromParcel(Parcel parcel, ClassLoader classLoader) {

    }
}
