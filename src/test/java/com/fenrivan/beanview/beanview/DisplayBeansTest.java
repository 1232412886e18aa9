/*
 * Two Robolectric tests run list pages through ListPagesTest's helpers. The first gives a list
 * page one bean of each display type, serves the icon from a local HTTP server, and checks each
 * row's views and the events that clicks record. The second opens a carousel page over another
 * page. It checks the pager and its dots, and that its timer turns one page a second, stops when
 * auto-recycling is off or the page closes, and restarts. The tall screen qualifier gives room for
 * every row to be laid out.
 */
package com.fenrivan.beanview.beanview;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.HeaderBean;
import com.fenrivan.beanview.bean.IconBean;
import com.fenrivan.beanview.bean.LoaderBean;
import com.fenrivan.beanview.bean.LoadingBean;
import com.fenrivan.beanview.bean.TestBean;
import com.fenrivan.beanview.bean.ViewPageBean;
import com.fenrivan.beanview.bean.util.DividerBean;
import com.fenrivan.beanview.bean.util.GridBean;
import com.fenrivan.beanview.fragments.ListPagesTest;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static com.fenrivan.beanview.fragments.ListPagesTest.row;
import static com.fenrivan.beanview.fragments.ListPagesTest.tests;
import static com.fenrivan.beanview.fragments.ListPagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Display beans in a list page, and the view-page carousel with its timer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class DisplayBeansTest {

    /**
     * Idles the main looper until done holds, for at most five seconds.
     */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        // Sleeps 50 ms between idles so that time passes and work from other threads can arrive;
        // at the deadline it returns false, which fails the assertTrue around it.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /**
     * The drawable resource id the i-th dot was built from, which tells focused dots from
     * unfocused ones.
     */
    static int dot(ViewGroup pointer, int i) {
        return shadowOf(((ImageView) pointer.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void displayRowsDrawTheirBeans() throws Exception {
        // A thread-safe list, since the server's handler thread adds paths while the test thread
        // reads them.
        final List<String> asked = new CopyOnWriteArrayList<>();
        // A real PNG from the app's resources, so the served bytes decode into a drawable.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon_list.png"));
        // Port 0 lets the system pick a free port, which is read back below for picURL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            ListPagesTest.Page m = ListPagesTest.start(RecycleFragment.class);
            // Set before the page data, so the icon's relative path resolves against this server
            // as /files/icons/a.png.
            AttrGet.picURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
            GridBean grid = JSON.parseObject("{gridSize:3,list:[]}", GridBean.class);
            // A grid of 3 columns over five test beans named t0 to t4.
            grid.setViewbinds(R.raw.view);
            grid.setList(tests(5));
            m.getFragment().setPageData(Arrays.asList(grid,
                    JSON.parseObject("{mIcon:'icons/a.png',sTypeName:'Scan',showBorder:false,queryCode:'icon'}", IconBean.class),
                    JSON.parseObject("{height:20,showTopBorder:false}", DividerBean.class),
                    JSON.parseObject("{title:'Head'}", HeaderBean.class), ListPagesTest.test("t"),
                    JSON.parseObject("{msg:'wait'}", LoadingBean.class), JSON.parseObject("{msg:'more'}", LoaderBean.class)));
            RecyclerView rv = ListPagesTest.find(m, R.id.recycle_view);

            RecyclerView cells = (RecyclerView) row(rv, 0).getView();
            assertEquals(3, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
            assertEquals(5, cells.getChildCount());
            // With 3 spans, cells 0 to 2 share the first row and cell 3 starts the second.
            assertEquals(cells.getChildAt(0).getTop(), cells.getChildAt(2).getTop());
            assertTrue(cells.getChildAt(3).getTop() > cells.getChildAt(2).getTop());
            // The click on cell 4 is checked at the end as the first recorded event.
            cells.getChildAt(4).performClick();

            final BeanView iconRow = row(rv, 1);
            assertEquals("Scan", text(iconRow, R.id.text));
            assertEquals(View.GONE, iconRow.getView().findViewById(R.id.id_border).getVisibility());
            // This click records the icon's queryCode as the second event.
            iconRow.getView().findViewById(R.id.id_clickable).performClick();
            // The image arrives asynchronously, so the test waits for both the request and the
            // drawable; the failure message lists the paths the server saw.
            assertTrue(asked.toString(), await(() -> asked.contains("/files/icons/a.png")
                    && ((ImageView) iconRow.getView().findViewById(R.id.image)).getDrawable() != null));

            View dividerRow = row(rv, 2).getView();
            // The divider's height of 20 is in dp.
            assertEquals(AttrGet.dp2px(20), dividerRow.findViewById(R.id.content_view).getHeight());
            assertEquals(View.GONE, dividerRow.findViewById(R.id.top_border_view).getVisibility());
            assertEquals("Head", text(row(rv, 3), R.id.text_view));
            assertEquals("t", text(row(rv, 4), R.id.id_text_view));
            assertEquals("wait", text(row(rv, 5), R.id.msg_view));
            assertEquals("more", text(row(rv, 6), R.id.text));
            assertEquals(View.GONE, row(rv, 6).getView().findViewById(R.id.rotate_image).getVisibility());

            assertEquals("icon", m.events.get(1).getQueryCode());
            assertEquals("t4", ((TestBean) m.events.get(0).getParam()).getName());
        } finally {
            // Stops with no delay, so the port is freed even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void carouselShowsADotAPageAndTurnsOnTimeUntilStopped() throws Exception {
        // The first page only supplies the PageActivity that the carousel page is opened from.
        PageActivity activity = (PageActivity) ListPagesTest.start(RecycleFragment.class).getFragment().getActivity();
        Bundle extras = new Bundle();
        extras.putString("fragment", RecycleFragment.class.getName());
        // Builds the second page's data from extras that name the fragment class.
        ListPagesTest.Page m = PageDataMaker.getPageDataMaker(ListPagesTest.Page.class, extras);
        activity.jumpTo(m); // the carousel's page, opened over another
        // Turns on its own, one page a second.
        ViewPageBean bean = JSON.parseObject("{autoRecycle:true,seconds:1}", ViewPageBean.class);
        bean.setBindViews(R.raw.view);
        bean.setList(tests(3));
        m.getFragment().setPageData(Arrays.asList(bean));
        BeanView carousel = row(ListPagesTest.<RecyclerView>find(m, R.id.recycle_view), 0);
        final ViewPager pager = (ViewPager) carousel.getView().findViewById(R.id.id_view_pager);
        ViewGroup pointer = (ViewGroup) carousel.getView().findViewById(R.id.id_pointer);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, pointer.getChildCount());
        // Only the current page's dot is focused.
        assertEquals(R.drawable.page_indicator_focused, dot(pointer, 0));
        assertEquals(R.drawable.page_indicator_unfocused, dot(pointer, 1));
        // Clicking page 0 records bean t0 as the event parameter.
        pager.getChildAt(0).performClick();
        assertEquals("t0", ((TestBean) m.events.get(0).getParam()).getName());

        bean.forceUpdate(); // bound three times: still one page a second
        bean.forceUpdate();
        assertTrue(await(() -> pager.getCurrentItem() == 1));
        // The pager is still on page 1 400 ms after reaching it, so the extra binds did not add
        // timers that would turn it sooner.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(await(() -> pager.getCurrentItem() == 2));
        assertEquals(R.drawable.page_indicator_unfocused, dot(pointer, 1));
        assertEquals(R.drawable.page_indicator_focused, dot(pointer, 2));
        // Turning auto-recycling off and rebinding returns the pager to page 0.
        bean.setAutoRecycle(false);
        bean.forceUpdate();
        assertEquals(0, pager.getCurrentItem());
        // 1.5 s is longer than the one-second period, so staying on page 0 shows that the timer
        // stopped.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        // Turning it back on restarts the timer from page 0.
        bean.setAutoRecycle(true);
        bean.forceUpdate();
        assertTrue(await(() -> pager.getCurrentItem() == 1));
        activity.onBackPressed(); // closing the page stops its timer
        // Again longer than one period; staying on page 1 shows that no further turns happened.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }
}
