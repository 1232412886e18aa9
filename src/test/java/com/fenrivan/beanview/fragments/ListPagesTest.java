/*
 * Provides the shared harness and the tests for the list fragments. start launches PageActivity
 * with a Page maker that creates the fragment named in an extra, and row, text and find read bound
 * rows and views after idling the main looper. Page never delivers data itself: tests push lists,
 * errors and success messages straight into the fragment, and read pageCalls and moreCalls to see
 * which taps or gestures asked for data. loadingDataErrorSuccess and topViews run the same
 * sequence over several fragment classes, and the public static helpers are reused by other page
 * tests.
 */
package com.fenrivan.beanview.fragments;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.RecyclerAdapter;
import com.fenrivan.beanview.bean.LoaderBean;
import com.fenrivan.beanview.bean.LoadingBean;
import com.fenrivan.beanview.bean.TestBean;
import com.fenrivan.beanview.beanview.TestBeanView;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list pages, each in PageActivity over a maker of this test.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagesTest {

    /**
     * A page over the list fragment named by the "fragment" extra: it counts data requests and
     * keeps the events it gets.
     */
    public static class Page extends PageDataMaker {
        /**
         * Incremented by getPageData and getMoreData, so they only count requests; nothing is
         * returned to the fragment.
         */
        public int pageCalls, moreCalls;
        /**
         * Holds every query-code event in arrival order, kept as objects so that tests can check
         * their parameters.
         */
        public final List<QueryCodeEvent> events = new ArrayList<>();
        private BaseFragment fragment;

        @Override
        public void onCreate() { }

        @Override
        public BaseFragment getFragment() {
            try {
                // The fragment class comes from the "fragment" extra and is created once through
                // its no-argument constructor. The result of setPageDataMaker is what gets kept,
                // and any reflection failure is rethrown unchecked.
                if (fragment == null) fragment = ((BaseFragment) Class.forName(extras.getString("fragment")).newInstance()).setPageDataMaker(this);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            return fragment;
        }

        @Override
        public void onToolBarSetter() { }

        @Override
        public int[] getViewBeanBinder() { return new int[]{R.raw.view}; }

        @Override
        public void getPageData(IDataTrans iDataTrans) { pageCalls++; }

        @Override
        public void getMoreData(IDataTrans iDataTrans) { moreCalls++; }

        @Override
        public void readFromParcel(Parcel in, ClassLoader classLoader) { }

        @Override
        public void writeToParcel(Parcel dest, int flags) { }

        @Override
        protected void onQueryCodeEvent(QueryCodeEvent e) { events.add(e); }
    }

    public static Page start(Class<? extends BaseFragment> fragment) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(PageActivity.PAGE_DATA_MAKER, Page.class.getName()).putExtra("fragment", fragment.getName());
        // setup takes the activity through create, start and resume, and the idle runs what was
        // posted meanwhile; tests then find pageCalls at 1.
        PageActivity a = Robolectric.buildActivity(PageActivity.class, i).setup().get();
        idle();
        return (Page) a.getCurrentPage();
    }

    public static void idle() {
        // Runs the tasks that fall due within the next second of the looper's clock, so short
        // delayed posts, such as scroll steps, also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The bean view drawing row pos, after a layout pass.
     */
    public static BeanView row(RecyclerView rv, int pos) {
        // Idles first so a layout pass has bound the row; a position that is not laid out gives a
        // null holder and a NullPointerException.
        idle();
        return ((RecyclerAdapter.BeanViewHolder) rv.findViewHolderForAdapterPosition(pos)).beanView;
    }

    public static String text(BeanView row, int id) {
        return ((TextView) row.getView().findViewById(id)).getText().toString();
    }

    public static <T extends View> T find(Page maker, int id) {
        // The cast is unchecked and takes whatever type the caller assigns to, so a wrong type
        // fails with ClassCastException at that assignment.
        return (T) maker.getFragment().getView().findViewById(id);
    }

    public static TestBean test(String name) {
        TestBean bean = new TestBean();
        bean.setName(name);
        // Every test bean posts the same code, "test", so taps can only be told apart by the bean
        // passed as the parameter.
        bean.setQueryCode("test");
        return bean;
    }

    public static List<Object> tests(int count) {
        List<Object> list = new ArrayList<>();
        // Names run from t0 to t(count-1), and a count of 0 gives an empty list.
        for (int i = 0; i < count; i++) list.add(test("t" + i));
        return list;
    }

    /**
     * Loading row until data; error row whose tap retries; success message.
     */
    static void loadingDataErrorSuccess(Page m, int listId, Runnable loadError, Consumer<String> success) {
        RecyclerView rv = find(m, listId);
        assertEquals(1, m.pageCalls);
        // Before any data arrives, row 0 is the loading bean, and tapping it does not ask for data
        // again.
        BeanView loading = row(rv, 0);
        assertTrue(loading.baseBean instanceof LoadingBean);
        loading.getView().performClick();
        assertEquals(1, m.pageCalls);

        ((IDataTrans) m.getFragment()).setPageData(tests(2));
        // The two data rows replace the loading row.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("t1", text(row(rv, 1), R.id.id_text_view));

        // The error state leaves one row, and tapping that row triggers a retry, taking pageCalls
        // to 2.
        loadError.run();
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0).getView().performClick();
        assertEquals(2, m.pageCalls);

        ((IDataTrans) m.getFragment()).setPageData(tests(1));
        // With data already set, success shows the message in a single LoadingBean row that is not
        // an error, and tapping that row requests nothing.
        success.accept("saved");
        BeanView saved = row(rv, 0);
        assertEquals("saved", text(saved, R.id.msg_view));
        assertFalse(((LoadingBean) saved.baseBean).isError());
        saved.getView().performClick();
        assertEquals(2, m.pageCalls);
    }

    @Test
    public void recyclePagesShowLoadingDataErrorSuccessAndBottomView() {
        Page r = start(RecycleFragment.class);
        RecycleFragment rf = (RecycleFragment) r.getFragment();
        // The same sequence runs over both fragment classes, each given its own error and success
        // methods.
        loadingDataErrorSuccess(r, R.id.recycle_view, rf::setLoadError, rf::setSuccess);
        Page l = start(LdwRecycleFragment.class);
        LdwRecycleFragment lf = (LdwRecycleFragment) l.getFragment();
        loadingDataErrorSuccess(l, R.id.recycle_view, lf::setLoadError, lf::setSuccess);

        // A bean view built outside the list becomes the first child of bottom_container, and its
        // tap posts to the page maker with the bean as the parameter.
        BeanView bottom = BeanViewHelper.getBeanView(test("foot"), TestBeanView.class, (ViewGroup) rf.getView());
        rf.setBottomBeanView(bottom);
        ViewGroup container = find(r, R.id.bottom_container);
        assertSame(bottom.getView(), container.getChildAt(0));
        bottom.getView().performClick();
        assertSame(bottom.baseBean, r.events.get(0).getParam());
    }

    @Test
    public void echoPageShowsTheImageOfItsStatus() {
        Page m = start(EchoRecyclerFragment.class);
        // setStatus returns the fragment, so it chains into setPageData in the loop below.
        EchoRecyclerFragment f = ((EchoRecyclerFragment) m.getFragment()).setStatus("00");
        loadingDataErrorSuccess(m, R.id.id_recyclerview, f::setLoadError, f::setSuccess);
        View img = find(m, R.id.echo_img);
        // Status 00 gives the auditing image and 01 the pass image, while 02 and 03 both give the
        // failed image; the status string serves as the assertion message.
        int[] expected = {R.drawable.icons_auditing, R.drawable.icon_pass, R.drawable.icon_failed, R.drawable.icon_failed};
        String[] status = {"00", "01", "02", "03"};
        for (int i = 0; i < 4; i++) {
            f.setStatus(status[i]).setPageData(tests(1));
            assertEquals(status[i], expected[i], shadowOf(img.getBackground()).getCreatedFromResId());
        }
        BeanView bottom = BeanViewHelper.getBeanView(test("foot"), TestBeanView.class, (ViewGroup) f.getView());
        // The echo fragment puts its bottom view in id_btn_container rather than in
        // bottom_container.
        f.setBottomBeanView(bottom);
        assertSame(bottom.getView(), ((ViewGroup) find(m, R.id.id_btn_container)).getChildAt(0));
    }

    /**
     * Drags down on the list, then ends the spinner's animation: Robolectric runs view animations
     * without the View.onAnimationEnd that the spinner's listener hangs on.
     */
    static void pull(ViewGroup swipe) throws Exception {
        // Builds a synthetic drag at x=100: down at y=10, moves to 40, 300 and 600, then up at
        // 600, with events 10 ms apart that all share one down time.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 300, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
        }
        // Idling before the reflection lets the release run. onAnimationEnd is then called on
        // every child that is not the RecyclerView.
        idle();
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (!(swipe.getChildAt(i) instanceof RecyclerView)) end.invoke(swipe.getChildAt(i));
        }
    }

    static void scrollToEnd(RecyclerView rv) {
        // Targets the last adapter position, which is the loader row when there is one, and the
        // idle gives the smooth scroll a second to run.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
    }

    @Test
    public void swipePageRefreshesLoadsMoreAndEnds() throws Exception {
        Page m = start(SwipeRecycleFragment.class);
        SwipeRecycleFragment f = (SwipeRecycleFragment) m.getFragment();
        RecyclerView rv = find(m, R.id.recycle_view);
        RecyclerAdapter adapter = (RecyclerAdapter) rv.getAdapter();
        assertEquals(1, m.pageCalls);
        assertTrue(row(rv, 0).baseBean instanceof LoadingBean);

        f.setPageData(tests(30));
        // The 30 data rows are followed by one LoaderBean footer at position 30.
        assertTrue(adapter.getBeanByPosition(30) instanceof LoaderBean);
        // A pull refresh calls getPageData again, so pageCalls becomes 2.
        pull(find(m, R.id.id_swipe));
        assertEquals(2, m.pageCalls);
        f.setPageData(tests(30));

        // Reaching the footer asks for more once. After two more rows and setNoMoreData, another
        // scroll to the end does not ask again.
        scrollToEnd(rv);
        assertEquals(1, m.moreCalls);
        f.setMorePageData(tests(2));
        f.setNoMoreData(true);
        scrollToEnd(rv);
        assertEquals(1, m.moreCalls);
        // The footer now sits at 32 (30 + 2 rows), shows the no-more-data text and hides its
        // spinner image.
        BeanView footer = row(rv, 32);
        assertEquals("没有更多数据", text(footer, R.id.text));
        assertEquals(View.GONE, footer.getView().findViewById(R.id.rotate_image).getVisibility());

        // An error replaces everything with one row, and its tap is a retry, so pageCalls becomes
        // 3.
        f.setLoadError();
        assertEquals(1, adapter.getItemCount());
        row(rv, 0).getView().performClick();
        assertEquals(3, m.pageCalls);

        f.setPageData(tests(3));
        // With swipe off, the adapter holds only the three data rows, and a pull does not refresh.
        f.disableSwipe(true);
        assertEquals(3, adapter.getItemCount());
        pull(find(m, R.id.id_swipe));
        assertEquals(3, m.pageCalls);

        // Empty data set while swipe is on, followed by turning swipe off, leaves no row views.
        // The second page checks the same with swipe disabled before any data, and then that three
        // rows draw three children.
        f.disableSwipe(false);
        f.setPageData(tests(0));
        f.disableSwipe(true);
        idle();
        assertEquals(0, rv.getChildCount());
        Page e = start(SwipeRecycleFragment.class);
        SwipeRecycleFragment ef = (SwipeRecycleFragment) e.getFragment();
        RecyclerView erv = find(e, R.id.recycle_view);
        ef.disableSwipe(true);
        ef.setPageData(tests(0));
        idle();
        assertEquals(0, erv.getChildCount());
        ef.setPageData(tests(3));
        idle();
        assertEquals(3, erv.getChildCount());
    }

    static void topViews(Page m, Consumer<List<?>> setTop, Runnable removeTop) {
        // The top container starts with two children, with toolbar_child_container first. Two bean
        // views make four, and t1 is a TextView at index 3.
        ViewGroup top = find(m, R.id.id_top_container);
        setTop.accept(tests(2));
        assertEquals(4, top.getChildCount());
        assertEquals("t1", ((TextView) top.getChildAt(3)).getText().toString());
        // Setting one view replaces the previous two instead of adding to them, giving three;
        // removeTopView drops back to the two fixed children.
        setTop.accept(tests(1));
        assertEquals(3, top.getChildCount());
        removeTop.run();
        assertEquals(2, top.getChildCount());
        assertEquals(R.id.toolbar_child_container, top.getChildAt(0).getId());

        // The list below the top views still starts on its loading row and shows data once it is
        // set.
        RecyclerView rv = find(m, R.id.recycle_view);
        assertTrue(row(rv, 0).baseBean instanceof LoadingBean);
        ((IDataTrans) m.getFragment()).setPageData(tests(1));
        assertEquals("t0", text(row(rv, 0), R.id.id_text_view));
    }

    @Test
    public void coordinatorPagesPutBeanViewsAboveTheList() {
        Page c = start(CoordinatorFragment.class);
        CoordinatorFragment cf = (CoordinatorFragment) c.getFragment();
        // The same checks run for both coordinator fragments.
        topViews(c, cf::setTopBeanViews, cf::removeTopView);
        Page s = start(SwipeCoordinatorFragment.class);
        SwipeCoordinatorFragment sf = (SwipeCoordinatorFragment) s.getFragment();
        topViews(s, sf::setTopBeanViews, sf::removeTopView);
    }

    @Test
    public void selectorPagesShowOneListAColumn() throws InterruptedException {
        final Page two = start(TwoSelectorFragment.class);
        // setPageData is called from a worker thread, with one list per column. The adapter is
        // still empty after join and fills only after the main looper runs.
        Thread worker = new Thread(() -> two.getFragment().setPageData(Arrays.asList(tests(2), tests(1))));
        worker.start();
        worker.join();
        RecyclerView one = find(two, R.id.id_recyclerview_one);
        assertEquals(0, one.getAdapter().getItemCount());
        idle();
        assertEquals(2, one.getAdapter().getItemCount());
        assertEquals("t0", text(row(find(two, R.id.id_recyclerview_two), 0), R.id.id_text_view));

        Page three = start(ThreeSelectFragment.class);
        // Called on the main thread, three lists fill three columns: the third column gets t0 to
        // t2, and the second holds its one row.
        three.getFragment().setPageData(Arrays.asList(tests(1), tests(1), tests(3)));
        assertEquals("t2", text(row(find(three, R.id.id_recyclerview_three), 2), R.id.id_text_view));
        assertEquals(1, ((RecyclerView) find(three, R.id.id_recyclerview_two)).getAdapter().getItemCount());
    }
}
