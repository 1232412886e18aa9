/*
 * Reads and writes a JSON array whose elements each wrap one bean under a single key, its fully
 * qualified class name. parseArray loads each named class and binds the wrapped value to it with
 * fastjson, keeping the array order. toDhcJsonString builds the same shape from live objects.
 * fromRawDhcJSON loads such an array from a raw resource into a FormBeanHelper.
 */
package com.fenrivan.beanview.helper;

import android.support.annotation.RawRes;

import com.alibaba.fastjson.JSON;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DhcJSON {

    /**
     * Only the first key of the wrapper is used; an empty wrapper or an unknown class name yields
     * null.
     */
    private static Object mapBean(Map<String, Object> beanMap) {
        Set<String> keyList = beanMap.keySet();
        Iterator<String> iterator = keyList.iterator();
        while (iterator.hasNext()) {
            String className = iterator.next();
            try {
                Class clazz = Class.forName(className);
                // The value is turned back into JSON text so fastjson can bind it to the class
                // found at runtime.
                String json = JSON.toJSONString(beanMap.get(className));
                return JSON.parseObject(json, clazz);
            } catch (ClassNotFoundException e) {
                StackHelper.printStack(e);
            }
            // Stops after the first key even when its class was not found, so later keys are never
            // tried.
            break;
        }
        return null;
    }

    public static List<Object> parseArray(String text) {
        List<Object> list = JSON.parseArray(text);
        // The result has one entry per input element in the same order, with null where a wrapper
        // could not be mapped.
        List<Object> relist = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            // Each element must be a JSON object; any other element makes the Map cast throw.
            relist.add(mapBean((Map<String, Object>) list.get(i)));
        }
        return relist;
    }

    public static FormBeanHelper fromRawDhcJSON(@RawRes int resId) {
        String s = AttrGet.getJsonResource(resId);
        return new FormBeanHelper(parseArray(s));
    }

    /**
     * Inverse of parseArray: each bean is wrapped under its runtime class name. A null entry is
     * written as an empty object, which parseArray reads back as null.
     */
    public static String toDhcJsonString(List<? extends Object> data) {
        List<Object> relist = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Object bean = data.get(i);
            HashMap<String, Object> beanMap = new HashMap<>();
            if (bean != null) beanMap.put(bean.getClass().getName(), bean);
            relist.add(beanMap);
        }
        return JSON.toJSONString(relist);
    }
}
