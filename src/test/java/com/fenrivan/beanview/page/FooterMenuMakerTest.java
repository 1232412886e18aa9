/*
 * Tests two footer-tab pages built from the two-tab menu(): FooterMenuNormalMaker, which switches
 * child fragments, and FooterMenuPageMaker, which hosts them in a ViewPager. The children log each
 * show, hide, back and result call to the shared log and record themselves in children, and each
 * test drains the log to check which child got which call and in what order. forwarding opens
 * Other over the footer page, sends a result and goes back. reparcel sends a footer maker through
 * ParcelWrapper to check that the selected tab survives.
 */
package com.fenrivan.beanview.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.FooterMenuBean;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.base.ParcelWrapper;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IFooterBarManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FooterMenuMakerTest {
    /**
     * Shared by every child page; drain() reads and clears it, so each check sees only the calls
     * made since the last drain.
     */
    static final List<String> log = new ArrayList<>();
    /** The last child page made of each name. */
    static final Map<String, ChildA> children = new HashMap<>();

    /** A child page that logs what reaches it and keeps the page on back. */
    public static class ChildA extends PlainMaker {
        String name() {
            // ChildA gives "A" and ChildB gives "B", matching the tab texts; Other gives "Other".
            return getClass().getSimpleName().replace("Child", "");
        }

        public void onCreate() {
            // A recreated or reparcelled page replaces the earlier entry, so child() reaches the
            // latest instance of each name.
            children.put(name(), this);
        }

        public void onShow() {
            log.add(name() + " show");
        }

        public void onHide() {
            log.add(name() + " hide");
        }

        public int onGoBack() {
            log.add(name() + " back");
            // Returning 1 keeps the page; forwarding relies on this when it checks that the
            // activity is not finishing after a back press.
            return 1;
        }

        public void onResult(Bundle extras, long resultId) {
            log.add(name() + " result " + extras.getString("k"));
        }
    }

    public static class ChildB extends ChildA {
    }

    /** A page opened over the footer page; it sends a result and goes back. */
    public static class Other extends ChildA {
        public int onGoBack() {
            return 0;
        }
    }

    static List<FooterMenuBean> menu() {
        List<FooterMenuBean> list = new ArrayList<>();
        for (String name : new String[]{"A", "B"}) {
            FooterMenuBean bean = new FooterMenuBean();
            bean.setText(name);
            bean.setSelIcon("tab_icon_sel");
            bean.setUnSelIcon("tab_icon_unsel");
            // Swaps the class-name suffix so tab A names ChildA and tab B names ChildB.
            bean.setPageDataMaker(ChildA.class.getName().replace("ChildA", "Child" + name));
            // Tab A starts selected.
            bean.setSelect(name.equals("A"));
            list.add(bean);
        }
        return list;
    }

    public static class Normal extends FooterMenuNormalMaker {
        public void onCreate() {
            setList(menu());
        }
    }

    public static class Paged extends FooterMenuPageMaker {
        public void onCreate() {
            setList(menu());
        }
    }

    @Test
    public void normalMakerSwitchesChildrenForwardsAndSurvivesParcel() {
        PageActivity activity = PlainMaker.start(Normal.class);
        PageDataMaker footer = activity.getCurrentPage();
        IFooterBarManager bar = (IFooterBarManager) footer.getFragment();
        assertEquals("A show,A show", drain()); // the first page, then the footer page's own onShow
        ViewGroup tabs = footer.getFragment().getView().findViewById(R.id.id_footer_container);
        assertEquals("A* B", shown(tabs));

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A B*", shown(tabs));
        assertEquals("A hide,B show", drain());
        // Switching tabs hides A instead of removing it, shows B, and moves the bar's current text
        // and index to B.
        assertTrue(child("A").isHidden());
        assertTrue(child("B").isVisible());
        assertEquals("B " + 1, bar.getCurrText() + " " + bar.getCurrIndex());
        // selByText and selByIndex change the selection directly, without a tap.
        bar.selByText("A");
        assertEquals("A " + 0, bar.getCurrText() + " " + bar.getCurrIndex());
        bar.selByIndex(1);
        assertEquals("B " + 1, bar.getCurrText() + " " + bar.getCurrIndex());
        drain();

        forwarding(activity, "B");
        // A copy of the footer maker as if restored from saved state, with tab B still selected.
        PageDataMaker back = reparcel(footer);
        PlainMaker.start(Other.class).jumpTo(back); // a fresh activity: two footers in one would share the container id
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B", ((IFooterBarManager) back.getFragment()).getCurrText());
        assertTrue(child("B").isVisible());
        // After the restore, only the selected child is visible; child A's recorded fragment is
        // not added.
        assertFalse(child("A").isAdded());
    }

    @Test
    public void recreatedActivityShowsTheSameTabAndChild() {
        // Starts PageActivity with the footer maker named in the intent, so that recreate() can
        // rebuild the page from its saved state.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(PageActivity.PAGE_DATA_MAKER, Normal.class.getName());
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        tabs(controller.get()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment before = child("B");

        // recreate() rebuilds the activity, so child B's fragment is a new instance while tab B
        // stays selected.
        PageActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = tabs(activity);
        assertEquals("A B*", shown(tabs));
        assertTrue(child("B") != before && child("B").isVisible());
        assertEquals("B", ((IFooterBarManager) activity.getCurrentPage().getFragment()).getCurrText());
        // Tapping A after the rebuild still switches tabs, showing the restored page works fully.
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A* B", shown(tabs));
        assertTrue(child("A").isVisible() && child("B").isHidden());
        drain();
    }

    private static ViewGroup tabs(PageActivity activity) {
        return activity.getCurrentPage().getFragment().getView().findViewById(R.id.id_footer_container);
    }

    @Test
    public void pageMakerFollowsTapsAndSwipes() {
        PageActivity activity = PlainMaker.start(Paged.class);
        PageDataMaker footer = activity.getCurrentPage();
        ViewPager pager = footer.getFragment().getView().findViewById(R.id.id_view_pager);
        ViewGroup tabs = footer.getFragment().getView().findViewById(R.id.id_footer_container);
        assertEquals(0, pager.getCurrentItem());
        // The child fragments sit inside the pager: A's view is a direct child of it.
        assertEquals(pager, child("A").getView().getParent());
        assertEquals("A* B", shown(tabs));

        pager.beginFakeDrag(); // a swipe to B
        // Drags left by 90% of the pager's width; the scroll offset follows the finger before
        // release.
        pager.fakeDragBy(-pager.getWidth() * 0.9f);
        assertEquals((int) (pager.getWidth() * 0.9f), pager.getScrollX());
        // Releasing after this much travel settles on page 1, and the tab bar follows to B.
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("A B*", shown(tabs));

        // Tapping a tab moves the pager back to that page.
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("A* B", shown(tabs));
        drain();

        forwarding(activity, "A");
        // The reparcelled copy passes onGoBack on to its selected child A, which logs "A back".
        reparcel(footer).onGoBack();
        assertEquals("A back", drain());
    }

    /** Hide, result, show and back reach the selected child of the activity's footer page. */
    private static void forwarding(PageActivity activity, String child) {
        PageDataMaker other = PageDataMaker.getPageDataMaker(Other.class);
        activity.jumpTo(other);
        Bundle result = new Bundle();
        result.putString("k", "v");
        // The result is sent while Other is current, and the footer page passes it on to its
        // selected child.
        activity.sendResult(result);
        activity.goback();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        String c = child + " ";
        // Expected order: the child hides as Other opens, Other shows, the result reaches the
        // child, Other hides, the child shows, then the back press reaches the child, which keeps
        // the page.
        assertEquals(c + "hide,Other show," + c + "result v,Other hide," + c + "show," + c + "back", drain());
    }

    private static PageDataMaker reparcel(PageDataMaker maker) {
        // Writes the maker wrapped in a ParcelWrapper, rewinds to position 0, then reads it back
        // with the wrapper's class loader.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new ParcelWrapper<>(maker), 0);
        parcel.setDataPosition(0);
        ParcelWrapper<?> wrapper = parcel.readParcelable(ParcelWrapper.class.getClassLoader());
        parcel.recycle();
        return wrapper.getParcelable();
    }

    private static BaseFragment child(String name) {
        return children.get(name).getFragment();
    }

    /** The tabs' texts, the selected one (drawn in the theme colour) marked with '*'. */
    private static String shown(ViewGroup tabs) {
        // The selected tab's text is drawn in main_theme_color, so a text colour equal to it marks
        // the selection.
        int sel = tabs.getResources().getColor(R.color.main_theme_color);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView text = tabs.getChildAt(i).findViewById(R.id.id_menu_text);
            texts.add(text.getText() + (text.getCurrentTextColor() == sel ? "*" : ""));
        }
        return String.join(" ", texts);
    }

    private static String drain() {
        // Returns the log joined with commas and clears it for the next check.
        String s = String.join(",", log);
        log.clear();
        return s;
    }
}
