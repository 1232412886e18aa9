/*
 * Drives a page that has a title tab row and a drop-down tab row, supplied by a maker that is
 * started by class, and records everything the page reports in one shared log. Tapping a title
 * selects it, recolours it, and reports first to the maker's query-code handler and then to the
 * select listener. Tapping drop-down tabs flips their arrows and moves the highlight, and only
 * some of those taps reach the drop listener.
 */
package com.fenrivan.beanview.beanview.util;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.TabBean;
import com.fenrivan.beanview.bean.util.TabCustomBean;
import com.fenrivan.beanview.page.PlainMaker;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.view.TabCustomView;
import com.fenrivan.view.TabTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabBeanViewTest {
    /**
     * These are static because PlainMaker.start takes only the maker class, so TabsMaker reads its
     * beans and writes its log through these fields; they last for the whole test class.
     */
    static final List<String> log = new ArrayList<>();
    static final TabBean tab = new TabBean();
    static final TabCustomBean custom = new TabCustomBean();

    public static class TabsMaker extends PlainMaker {
        public void getPageData(IDataTrans iDataTrans) {
            // The title row comes first and the drop-down row second, in list order.
            iDataTrans.setPageData(Arrays.asList(tab, custom));
        }

        protected void onQueryCodeEvent(QueryCodeEvent event) {
            // Logging tab.getCurrent() when the event arrives shows that the selection is already
            // updated by then.
            log.add(event.getQueryCode() + " current " + tab.getCurrent());
        }
    }

    @Test
    public void tapsSelectTitlesAndToggleDropTabs() {
        tab.setTitles(new String[]{"all", "open", "done"});
        tab.setQueryCode("tab");
        tab.setOnSelectListener((name, index) -> {
            log.add("listener " + name + " " + index);
            return null;
        });
        custom.setStrings(new String[]{"area", "price"});
        custom.setMyListener((bean, index, view) -> log.add("drop " + index));
        PageActivity activity = PlainMaker.start(TabsMaker.class);
        View root = activity.getWindow().getDecorView();

        TabTitleView titles = find(root, TabTitleView.class);
        assertEquals(3, titles.getChildCount());
        // Child 2 is the third title, "done". Idling the looper lets anything posted by the click
        // run before the checks.
        titles.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tab.getCurrent());
        assertEquals(activity.getResources().getColor(R.color.main_theme_color),
                ((TextView) titles.getChildAt(2)).getCurrentTextColor());
        // The maker's event is logged before the listener call, and both see index 2.
        assertEquals(Arrays.asList("tab current 2", "listener done 2"), log);

        log.clear();
        TabCustomView tabs = find(root, TabCustomView.class);
        // The first tap on tab 0 opens it (up arrow, banner colour). A second tap turns its arrow
        // down but leaves it highlighted. A tap on tab 1 moves the up arrow and the highlight
        // there and resets tab 0 to black.
        tabs.getChildAt(0).performClick();
        assertEquals("area▲" + tabs.getBannerColor() + " price▼" + Color.BLACK, drawn(tabs));
        tabs.getChildAt(0).performClick();
        assertEquals("area▼" + tabs.getBannerColor() + " price▼" + Color.BLACK, drawn(tabs));
        tabs.getChildAt(1).performClick();
        assertEquals("area▼" + Color.BLACK + " price▲" + tabs.getBannerColor(), drawn(tabs));
        // Three taps give two entries, so only one of the two taps on tab 0 reaches the listener.
        assertEquals(Arrays.asList("drop 0", "drop 1"), log);
    }

    /** Each tab as its text, arrow and text colour. */
    private static String drawn(TabCustomView tabs) {
        // For each tab, appends the text, the pointer text and the text colour as a decimal int,
        // with one space between tabs; black prints as -16777216.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup t = (ViewGroup) tabs.getChildAt(i);
            TextView text = t.findViewById(R.id.textView);
            s.append(i > 0 ? " " : "").append(text.getText())
                    .append(((TextView) t.findViewById(R.id.pointer)).getText()).append(text.getCurrentTextColor());
        }
        return s.toString();
    }

    /**
     * Searches depth first, testing the view itself before its children, and returns the first
     * match in child order, or null when there is none.
     */
    static <T extends View> T find(View view, Class<T> clazz) {
        if (clazz.isInstance(view)) return clazz.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), clazz);
                if (found != null) return found;
            }
        }
        return null;
    }
}
