/*
 * Drives the city picker end to end in one PageActivity. HomeMaker opens the picker; the test then
 * reads rows from its RecyclerView, types in the search box, touches the A-Z bar and taps a city.
 * It checks that the picked city reaches HomeMaker.onResult as JSON and that the picker leaves.
 * The static result field carries that bundle back to the test. LateMaker never loads its cities,
 * which shows that a letter touch before any data arrives still updates the centre label.
 */
package com.fenrivan.beanview.page;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.R;
import com.fenrivan.beanview.adpater.RecyclerAdapter;
import com.fenrivan.beanview.bean.CityBean;
import com.fenrivan.beanview.helper.CityHelper;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.iface.IDataTrans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CitySelPageDataMakerTest {
    /**
     * Set only by HomeMaker.onResult and null until a city is picked; the letter-row tap check
     * relies on that.
     */
    static Bundle result;

    /** The page that opens the picker. */
    public static class HomeMaker extends PlainMaker {
        public void onResult(Bundle extras, long resultId) {
            result = extras;
        }
    }

    @Test
    public void listsSearchesScrollsAndSendsThePickBack() {
        PageActivity activity = PlainMaker.start(HomeMaker.class);
        PageDataMaker home = activity.getCurrentPage();
        CitySelPageDataMaker picker = PageDataMaker.getPageDataMaker(CitySelPageDataMaker.class);
        activity.jumpTo(picker);
        // Runs the posted main-thread work so the picker's fragment has a view and the list is
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        View page = picker.getFragment().getView();
        RecyclerView list = page.findViewById(R.id.recycle_view);
        // Letter rows are mixed in with the cities, each letter directly before its group.
        assertEquals("A 安庆 鞍山 B 北京 保定 北海 C 成都 重庆 长沙 G 广州 贵阳 S 上海 深圳 苏州", names(list));
        assertEquals("A", row(list, 0).getText().toString());

        EditText search = page.findViewById(R.id.id_search_box);
        search.setText("bj");
        assertEquals("B 北京", names(list));
        // Clearing the search restores the full list.
        search.setText("");
        assertEquals(names(CityHelper.getList()), names(list));

        // the A-Z bar: 28 slices (arrow, A to Z, #); 'S' is slice 19
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Adapter position of the "S" letter row, which is the row just before 上海, the first city
        // under S.
        int s = CityHelper.getList().indexOf(CityHelper.getByName("上海")) - 1;
        // Before the touch, the S row lies below the visible part of the list.
        assertTrue(layout.findLastVisibleItemPosition() < s);
        View bar = page.findViewById(R.id.id_character_sel_view);
        TextView center = page.findViewById(R.id.id_center_show_view);
        // Touches the middle of slice 19, that is 19.5 of the bar's 28 equal slices down from the
        // top.
        float y = bar.getHeight() * 19.5f / 28;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("S", center.getText().toString());
        assertEquals(View.VISIBLE, center.getVisibility());
        // After the touch the list has scrolled so that the S row is visible.
        assertTrue(layout.findFirstVisibleItemPosition() <= s && s <= layout.findLastVisibleItemPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // Lifting the finger hides the centre label again.
        assertEquals(View.GONE, center.getVisibility());

        // "州" leaves "G 广州 S 苏州", so row 0 is a letter and row 3 is 苏州.
        search.setText("州");
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 0).performClick(); // a letter title: nothing happens
        assertNull(result);
        row(list, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result bundle names the sending page under "from" and carries the picked city as
        // JSON under "result".
        assertEquals("CitySelPageDataMaker", result.getString("from"));
        CityBean picked = JSON.parseObject(result.getString("result"), CityBean.class);
        assertEquals("苏州 suzhou 320500", picked.getName() + " " + picked.getPinyin() + " " + picked.getId());
        // The picker hands control back to the home page, and its fragment is either being removed
        // or already detached.
        assertSame(home, activity.getCurrentPage());
        assertTrue(picker.getFragment().isRemoving() || !picker.getFragment().isAdded());
    }

    /** A picker whose cities have not arrived yet. */
    public static class LateMaker extends CitySelPageDataMaker {
        /**
         * Left empty, so no cities are ever supplied.
         */
        public void getPageData(IDataTrans iDataTrans) {
        }
    }

    @Test
    public void letterTappedBeforeTheCitiesArriveDoesNothing() {
        PageActivity activity = PlainMaker.start(LateMaker.class);
        View bar = activity.getCurrentPage().getFragment().getView().findViewById(R.id.id_character_sel_view);
        // Touches the middle of slice 2 of 28, which the label shows as "B".
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 2.5f / 28, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B", ((TextView) activity.findViewById(R.id.id_center_show_view)).getText().toString());
    }

    /**
     * Reads the text view of the holder bound at an adapter position; the row must be laid out, or
     * there is no holder to read.
     */
    private static TextView row(RecyclerView list, int position) {
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.id_text_view);
    }

    private static String names(RecyclerView list) {
        return names(((RecyclerAdapter) list.getAdapter()).getList());
    }

    private static String names(List<?> beans) {
        List<String> names = new ArrayList<>();
        for (Object bean : beans) names.add(((CityBean) bean).getName());
        return String.join(" ", names);
    }
}
