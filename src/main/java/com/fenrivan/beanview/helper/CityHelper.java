/*
 * Lazily built singleton index of cities read from the raw city JSON, whose top-level keys are
 * single letters. Construction walks A to Z in order; for each letter present it appends a letter
 * title entry followed by that letter's cities, giving one flat list of headings and cities. It
 * also puts each city into one map under its pinyin, name and id. getByName looks up any of those
 * keys, getList returns the shared flat list, and searchList filters a copy of it and drops
 * headings left without cities.
 */
package com.fenrivan.beanview.helper;

import com.alibaba.fastjson.JSON;
import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.CityBean;
import com.fenrivan.framework.helper.AttrGet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityHelper {
    private List<CityBean> cityBeans = new ArrayList<>();
    private HashMap<String, CityBean> cityBeanHashMap = new HashMap<>();
    /**
     * Created on the first get() call and then reused.
     */
    private static CityHelper cityHelper;

    private CityHelper() {
        String s = AttrGet.getJsonResource(R.raw.city);
        Map<String, Object> cityJSONMap = JSON.parseObject(s);
        // Walking A–Z fixes the output order regardless of key order in the JSON; keys other than
        // A–Z are ignored.
        for (char i = 'A'; i <= 'Z'; i++) {
            String index = String.valueOf(i);
            if (cityJSONMap.containsKey(index)) {
                cityBeans.add(new CityBean(index));//添加分类名称
                // The letter's value is written back to JSON text so fastjson can bind it as a
                // CityBean array.
                addCityBeans(JSON.parseArray(JSON.toJSONString(cityJSONMap.get(index)), CityBean.class));
            }
        }
    }

    public static CityHelper get() {
        if (cityHelper == null) {
            cityHelper = new CityHelper();
        }
        return cityHelper;
    }

    private void addCityBeans(List<CityBean> cityBeansList) {
        for (int i = 0; i < cityBeansList.size(); i++) {
            CityBean cityBean = cityBeansList.get(i);
            // Pinyin, name and id share one map, so a key equal to another city's pinyin, name or
            // id is overwritten by the later city.
            cityBeanHashMap.put(cityBean.getPinyin(), cityBean);
            cityBeanHashMap.put(cityBean.getName(), cityBean);
            cityBeanHashMap.put(cityBean.getId(), cityBean);
            cityBeans.add(cityBean);
        }
    }

    /**
     * 输入可以是姓名或这全拼 也可以是code
     */
    public static CityBean getByName(String key) {
        // Returns null when no city has that pinyin, name or id.
        return get().cityBeanHashMap.get(key);
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it are seen by later getList
     * and searchList calls.
     */
    public static List<CityBean> getList() {
        return get().cityBeans;
    }

    /**
     * Each query character is searched in name and in pinyin, starting just after where the
     * previous character was found in that string. A city is removed when a character is found
     * in neither.
     * For example, "bj" matches pinyin "beijing": b at 0, then j at 3.
     */
    public static List<CityBean> searchList(String string) {
        List<CityBean> contentList = new ArrayList<>();
        // Filtering works on a copy so the shared list keeps all entries.
        contentList.addAll(get().cityBeans);
        for (int i = 0; i < contentList.size(); i++) {
            CityBean cityBean = contentList.get(i);
            // type 1 marks a letter title entry
            if (cityBean.getType() != 1) {
                boolean isremove = false;
                int lastIndex = -1, lastIndexPinyin = -1;
                for (int z = 0; z < string.length(); z++) {
                    char c = string.charAt(z);
                    lastIndex = cityBean.getName().indexOf(c, lastIndex + 1);
                    lastIndexPinyin = cityBean.getPinyin().indexOf(c, lastIndexPinyin + 1);
                    if (lastIndex < 0 && lastIndexPinyin < 0) {
                        isremove = true;
                        break;
                    }
                }
                if (isremove) {
                    // i-- makes the loop examine the element that shifted into slot i after
                    // removal.
                    contentList.remove(i--);
                }
            }
        }
        // Headings are never removed in the first pass, so a letter whose cities all failed leaves
        // two headings in a row. For example, with headings A then B and every A city removed, A
        // is directly followed by B and is dropped here.
        for (int i = 0; i < contentList.size() - 1; i++) {
            CityBean cityBean = contentList.get(i);
            if (cityBean.getType() == 1 && contentList.get(i + 1).getType() == 1) {
                contentList.remove(i--);
            }
        }
        // The last heading has no following heading to reveal it, so an empty trailing letter is
        // removed separately.
        if (contentList.get(contentList.size() - 1).getType() == 1)
            contentList.remove(contentList.size() - 1);
        return contentList;
    }
}
