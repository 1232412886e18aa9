/*
 * Hosts one WebView with JavaScript, wide viewport, overview zoom and pinch zoom enabled, and
 * loads a URL that may be set before or after the view exists. setUrl stores the URL and loads it
 * at once only when the WebView has been created; otherwise onCreateContentView loads the stored
 * URL after applying the settings. pageDataMaker is still asked for data, but every page-data
 * callback is empty.
 */
package com.fenrivan.beanview.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrivan.beanview.R;
import com.fenrivan.framework.fragment.BaseFragment;

import java.util.List;

public class WebViewFragment extends BaseFragment {
    private WebView webView;
    private String url;

    /**
     * Returns this so it can be chained at construction, e.g. new WebViewFragment().setUrl(u);
     * before onCreateContentView it only stores the URL.
     */
    public WebViewFragment setUrl(String url) {
        this.url = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
        return this;
    }

    /**
     * Returns null until onCreateContentView has run.
     */
    public WebView getWebView() {
        return webView;
    }

    @NonNull
    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.layout_webview_fragment,container,false);
        webView = mainView.findViewById(R.id.id_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing the URL to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Loading comes after the settings so the first page already uses them; with no URL set
        // the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
        pageDataMaker.getPageData(this);
        return mainView;
    }

    /**
     * This fragment renders no bean data, so all data callbacks are no-ops.
     */
    @Override
    public void setPageData(Object data) {

    }

    @Override
    public void setMoreData(Object data) {

    }

    @Override
    public void setPageData(List<? extends Object> data) {

    }

    @Override
    public void replaceData(List<? extends Object> data, int position) {

    }

    @Override
    public void replaceData(List<? extends Object> data, int first, int count) {

    }

    @Override
    public void setMorePageData(List<? extends Object> data) {

    }

}
