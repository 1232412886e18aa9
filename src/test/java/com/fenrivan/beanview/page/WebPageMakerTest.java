/*
 * Tests the web page flow. HomeMaker sets a title-only toolbar, and its data hook jumps to
 * WebPageMaker with url and title extras. The test serves a fixed HTML page from a local
 * HttpServer and launches home. It then rebuilds the recorded start intent as a second
 * PageActivity and checks three things: that page's toolbar title, the URL its WebView loaded, and
 * that the go-back button finishes it.
 */
package com.fenrivan.beanview.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;


import com.fenrivan.beanview.R;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.beanview.toolbar.OnlyTitleToolBarView;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.activity.PageActivity;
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
    /**
     * HomeMaker reaches PageActivity only as a class name, so the test passes it the server URL
     * through this static field, which must be set before start.
     */
    static String url;

    /** A page under a title-only toolbar that opens the web page in a new activity. */
    public static class HomeMaker extends PlainMaker {
        public void onToolBarSetter() {
            ToolbarBean bean = new ToolbarBean();
            bean.setTitle("Home");
            toolBarManager.setToolBarView(BeanViewHelper.getBeanView(bean, OnlyTitleToolBarView.class, toolBarManager.getToolBarParent()));
        }

        /**
         * The jump is made from the data hook, so by the time start has idled the looper, the next
         * activity's intent is already recorded on the home activity.
         */
        public void getPageData(IDataTrans iDataTrans) {
            Bundle extras = new Bundle();
            extras.putString("url", url);
            extras.putString("title", "Help");
            pageManager.jumpToActivity(WebPageMaker.class, extras);
        }
    }

    @Test
    public void showsTitleLoadsUrlAndGoesBack() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into the URL; a backlog of
        // 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] page = "<html><body>help</body></html>".getBytes("UTF-8");
        server.createContext("/help.html", exchange -> {
            // Declaring the exact body length sends a fixed Content-Length response rather than a
            // chunked one.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/help.html";
            PageActivity home = PlainMaker.start(HomeMaker.class);
            assertEquals("Home", ((TextView) home.findViewById(R.id.title)).getText().toString());

            // Robolectric only records the started intent, so the web activity is built here by
            // hand from it and idled like start does.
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
            // Stopping in finally frees the port even when an assertion fails; a delay of 0 closes
            // the server at once.
            server.stop(0);
        }
    }
}
