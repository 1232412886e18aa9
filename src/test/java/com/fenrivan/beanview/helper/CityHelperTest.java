/*
 * Checks CityHelper against the city data it loads, under Robolectric. searchList keeps a city
 * when the query's characters appear in order in its name or pinyin, and keeps a letter row only
 * when a city under it matches; an empty query gives the whole list. getByName resolves one city
 * by its name, its pinyin or its id. setUp runs before each test so AttrGet has a context before
 * CityHelper is used.
 */
package com.fenrivan.beanview.helper;

import android.app.Activity;

import com.fenrivan.beanview.bean.CityBean;
import com.fenrivan.framework.helper.AttrGet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class CityHelperTest {
    @Before
    public void setUp() {
        // Initialises AttrGet with a fully set-up activity before any CityHelper call, since both
        // tests run through it.
        AttrGet.setInit(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void searchMatchesCharactersInOrderInNameOrPinyinAndDropsEmptyLetters() {
        assertEquals("B 北京", names(CityHelper.searchList("bj")));
        // "jb" holds the same letters as "bj" in reverse order, so nothing matches and no letter
        // rows are left: order matters, not just membership.
        assertEquals("", names(CityHelper.searchList("jb")));
        assertEquals("G 广州 S 苏州", names(CityHelper.searchList("州")));
        // "hai" matches the pinyin of two cities, and each one comes under its own letter row.
        assertEquals("B 北海 S 上海", names(CityHelper.searchList("hai")));
        // A query that mixes a Latin letter and a character still picks out 苏州 and leaves 广州 out.
        assertEquals("S 苏州", names(CityHelper.searchList("s州")));
        assertEquals(names(CityHelper.getList()), names(CityHelper.searchList("")));
    }

    @Test
    public void findsACityByNamePinyinOrId() {
        CityBean city = CityHelper.getByName("北京");
        // assertSame shows that all three lookups return one and the same instance, not equal
        // copies.
        assertSame(city, CityHelper.getByName("beijing"));
        assertSame(city, CityHelper.getByName("110100"));
    }

    /**
     * Joins the names with spaces, so a whole result list, letter rows included, compares as one
     * string.
     */
    private static String names(List<CityBean> beans) {
        List<String> names = new ArrayList<>();
        for (CityBean bean : beans) names.add(bean.getName());
        return String.join(" ", names);
    }
}
