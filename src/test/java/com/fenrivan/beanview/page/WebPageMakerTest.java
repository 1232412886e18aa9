package com.fenrivan.beanview.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.OnlyTitleToolBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageMakerTest {
    static String url;

    /** A page under a title-only toolbar that opens the web page in a new activity. */
    public static class HomeMaker extends PageDataMaker {
        RecycleFragment fragment;

        public void onCreate() {
        }

        public BaseFragment getFragment() {
            if (fragment == null) fragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
            return fragment;
        }

        public void onToolBarSetter() {
            ToolbarBean bean = new ToolbarBean();
            bean.setTitle("Home");
            toolBarManager.setToolBarView(BeanViewHelper.getBeanView(bean, OnlyTitleToolBarView.class, toolBarManager.getToolBarParent()));
        }

        public int[] getViewBeanBinder() {
            return new int[]{R.raw.view};
        }

        public void getPageData(IDataTrans iDataTrans) {
            Bundle extras = new Bundle();
            extras.putString("url", url);
            extras.putString("title", "Help");
            pageManager.jumpToActivity(WebPageMaker.class, extras);
        }

        public void getMoreData(IDataTrans iDataTrans) {
        }

        public void readFromParcel(Parcel in, ClassLoader classLoader) {
        }

        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    @Test
    public void showsTitleLoadsUrlAndGoesBack() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] page = "<html><body>help</body></html>".getBytes("UTF-8");
        server.createContext("/help.html", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/help.html";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                    .putExtra(PageActivity.PAGE_DATA_MAKER, HomeMaker.class.getName());
            PageActivity home = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
            assertEquals("Home", ((TextView) home.findViewById(R.id.title)).getText().toString());

            Intent next = shadowOf(home).getNextStartedActivity();
            PageActivity web = Robolectric.buildActivity(PageActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Help", ((TextView) web.findViewById(R.id.title)).getText().toString());
            WebView webView = web.findViewById(R.id.id_web_view);
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());

            assertFalse(web.isFinishing());
            web.findViewById(R.id.go_back).performClick();
            assertTrue(web.isFinishing());
        } finally {
            server.stop(0);
        }
    }
}
