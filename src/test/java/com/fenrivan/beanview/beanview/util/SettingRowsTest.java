/*
 * Builds six setting beans from JSON text, gives them to a list page in one setPageData call, and
 * checks rows 0 to 5 in turn: what each bean view draws, and what a tap does to its bean. Rows are
 * fetched through ListPagesTest.row, which idles the main looper first, so each row is bound
 * before it is read. Every tap that posts lands in the page maker's events list, and the closing
 * checks compare the whole sequence of posted codes in tap order.
 */
package com.fenrivan.beanview.beanview.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.CheckHelperBean;
import com.fenrivan.beanview.bean.util.CheckSettingBean;
import com.fenrivan.beanview.bean.util.FontSettingBean;
import com.fenrivan.beanview.bean.util.RadioSettingBean;
import com.fenrivan.beanview.bean.util.SettingBean;
import com.fenrivan.beanview.bean.util.SwitchSettingBean;
import com.fenrivan.beanview.fragments.ListPagesTest;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.event.QueryCodeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.fenrivan.beanview.fragments.ListPagesTest.row;
import static com.fenrivan.beanview.fragments.ListPagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Setting rows in a list page; taps toggle and post to the page's maker.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest {

    /**
     * Finds the child by id inside the row's view; a missing id ends in a NullPointerException
     * rather than an assertion failure.
     */
    static int visibility(BeanView row, int id) {
        return row.getView().findViewById(id).getVisibility();
    }

    /**
     * performClick runs the child's click listener before returning, so the bean's state can be
     * checked on the next line.
     */
    static void tap(BeanView row, int id) {
        row.getView().findViewById(id).performClick();
    }

    /** What Glide was asked to load into the view: a web address, or a resource id. */
    static Object glideModel(View view) throws Exception {
        // Reads the private field named model, by reflection, from whatever object is stored as
        // the view's tag; a tag class without that field throws NoSuchFieldException, and a view
        // with no tag throws NullPointerException.
        Field model = view.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }

    @Test
    public void settingRowsDrawTheirBeansAndPostTaps() throws Exception {
        ListPagesTest.Page m = ListPagesTest.start(RecycleFragment.class);
        // queryCode is what each row posts when tapped, so each bean gets a distinct one, which
        // lets the final event list be read back in order.
        SettingBean setting = JSON.parseObject("{icon:'icon_list',title:'Wifi',helpText:'on',helpColor:'#f00',"
                + "showTopBorder:true,showPointer:false,queryCode:'set'}", SettingBean.class);
        FontSettingBean font = JSON.parseObject("{icon:'icon_check',helpColor:'main_theme_color',queryCode:'font'}", FontSettingBean.class);
        CheckSettingBean check = JSON.parseObject("{queryCode:'check'}", CheckSettingBean.class);
        RadioSettingBean radio = JSON.parseObject("{icon:'https://127.0.0.1/r.png',checked:true,queryCode:'radio'}", RadioSettingBean.class);
        SwitchSettingBean swich = JSON.parseObject("{title:'Push',queryCode:'switch'}", SwitchSettingBean.class);
        CheckHelperBean helper = JSON.parseObject("{helpText:\"Agree <a href='http://127.0.0.1/terms'>terms</a> now\","
                + "queryCode:'agree'}", CheckHelperBean.class);
        // List order fixes adapter positions: setting is row 0, font 1, check 2, radio 3, switch 4
        // and helper 5.
        m.getFragment().setPageData(Arrays.asList(setting, font, check, radio, swich, helper));
        RecyclerView rv = ListPagesTest.find(m, R.id.recycle_view);

        BeanView row = row(rv, 0);
        assertEquals("Wifi", text(row, R.id.title_view));
        assertEquals("on", text(row, R.id.help_text_view));
        // The short colour '#f00' expands to opaque red, which is 0xFFFF0000 as a text colour int.
        assertEquals(0xFFFF0000, ((TextView) row.getView().findViewById(R.id.help_text_view)).getCurrentTextColor());
        assertEquals(View.VISIBLE, visibility(row, R.id.icon_view));
        assertEquals(View.VISIBLE, visibility(row, R.id.top_border_view));
        assertEquals(View.GONE, visibility(row, R.id.pointer_view));
        // This tap posts with the bean itself as its parameter, which the last assertion checks.
        tap(row, R.id.click_view);

        row = row(rv, 1);
        // The font row turns its icon name into text, here the checked-box character U+2611.
        assertEquals("\u2611", text(row, R.id.icon_view));
        // A helpColor that names a colour resource instead of giving a hex value is expected to
        // resolve to that resource's colour.
        assertEquals(0xFF1E88E5, ((TextView) row.getView().findViewById(R.id.help_text_view)).getCurrentTextColor());
        // With no showPointer or showTopBorder in its JSON, the font row shows the pointer and
        // hides the top border, the opposite of row 0's explicit settings.
        assertEquals(View.VISIBLE, visibility(row, R.id.pointer_view));
        assertEquals(View.GONE, visibility(row, R.id.top_border_view));
        tap(row, R.id.click_view);

        row = row(rv, 2);
        // A check row with no icon hides the icon view, and its box starts empty (U+2610).
        assertEquals(View.GONE, visibility(row, R.id.icon_view));
        assertEquals("\u2610", text(row, R.id.checkbox));
        // The tap flips the bean's checked flag and redraws the box on the same bound row, with no
        // rebind.
        tap(row, R.id.click_view);
        assertTrue(check.isChecked());
        assertEquals("\u2611", text(row, R.id.checkbox));

        row = row(rv, 3);
        // checked:true from the JSON draws the filled mark (U+25C9), and a web address given as
        // the icon is passed to the image loader unchanged.
        assertEquals("\u25C9", text(row, R.id.checkbox));
        assertEquals("https://127.0.0.1/r.png", glideModel(row.getView().findViewById(R.id.icon_view)));
        tap(row, R.id.click_view);
        // Clearing the flag through the bean's setter redraws the empty circle (U+25CB) on the
        // bound row, and the next tap checks it again; across the two taps only one radio event
        // appears in the final list.
        radio.setChecked(false);
        assertEquals("\u25CB", text(row, R.id.checkbox));
        tap(row, R.id.click_view);
        assertEquals("\u25C9", text(row, R.id.checkbox));

        row = row(rv, 4);
        assertEquals("Push", text(row, R.id.title_view));
        // The switch is tapped on its own button rather than on click_view, and that tap sets the
        // bean's checked flag.
        tap(row, R.id.switch_btn);
        assertTrue(swich.isChecked());

        row = row(rv, 5);
        // Help text with one anchor is split across three views: the text before the link, the
        // link text, and the text after it.
        assertEquals("Agree ", text(row, R.id.help_text_view));
        assertEquals("terms", text(row, R.id.text_click_view));
        assertEquals(" now", text(row, R.id.help_text_view_end));
        // Tapping the link text posts a jumpUrl event whose parameter is the href; the row tap
        // that follows toggles the bean and posts its own code.
        tap(row, R.id.text_click_view);
        tap(row, R.id.click_view);
        assertTrue(helper.isChecked());

        List<String> posted = new ArrayList<>();
        // Each event becomes code:param, and a parameter that is not a String, such as a bean,
        // prints as empty.
        for (QueryCodeEvent e : m.events) posted.add(e.getQueryCode() + ":" + (e.getParam() instanceof String ? e.getParam() : ""));
        assertEquals("[set:, font:, check:, radio:, switch:, jumpUrl:http://127.0.0.1/terms, agree:]", posted.toString());
        // The string form above hides row 0's parameter, which is the SettingBean instance itself.
        assertEquals(setting, m.events.get(0).getParam());
    }
}
