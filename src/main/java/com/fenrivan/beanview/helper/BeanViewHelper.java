/*
 * Maps bean classes to BeanView types for list adapters. fromRaw parses one or more raw JSON
 * arrays of BeanViewStruct entries, each pairing a bean class name with a view, into one ordered
 * list. fastFindMap indexes that list by class name, and an entry's position in the list is its
 * view type number. getType and getBeanViewByBean look beans up by their exact runtime class name,
 * getBeanViewByType by position; a null or unregistered bean throws RuntimeException. Static
 * helpers build a BeanView by reflection and parse raw JSON resources with fastjson.
 */
package com.fenrivan.beanview.helper;

import android.content.Context;
import android.support.annotation.RawRes;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.fenrivan.framework.beanview.BaseBean;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.beanview.BeanViewStruct;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.StackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanViewHelper {
    /**
     * Entries are only appended or have their view replaced, never removed, so a type number stays
     * tied to the same bean class.
     */
    private List<BeanViewStruct> list = new ArrayList<>();
    //FastFindMap 是一个优化查询的数据，每次需要查询数据时都需要一层层的遍历会比较耗时
    private Map<String, Integer> fastFindMap = new HashMap<>();

    //通过BeanViewClass找到对应的BeanClass
    public static Class getBeanViewClassType(Class<? extends BeanView> beanViewClazz) {
        // getField sees only public fields, so a missing or non-public baseBean field prints the
        // stack trace and the method returns null.
        Class clazz = null;
        try {
            clazz = beanViewClazz.getField("baseBean").getType();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    /**
     * Builds the view through the no-argument constructor, then runs initialBeanView, setBean and
     * replaceView in that order. It returns null if the class cannot be instantiated.
     */
    public static <T> BeanView<T> getBeanView(T bean, Class<? extends BeanView<T>> beanViewClazz, ViewGroup container) {
        try {
            BeanView<T> beanView = beanViewClazz.newInstance();
            beanView.initialBeanView(container);
            beanView.setBean(bean);
            beanView.replaceView(beanView.getView());
            return beanView;
        } catch (InstantiationException e) {
            StackHelper.printStack(e);
        } catch (IllegalAccessException e) {
            StackHelper.printStack(e);
        }
        return null;
    }

    /**
     * 通过R.raw.idList定义多个种类的资源文件
     */
    public static BeanViewHelper fromRaw(Context context, int... idList) {
        // Resources are merged in argument order, so a later resource that repeats a bean class
        // supplies the view while the type number from the first occurrence is kept.
        BeanViewHelper beanViewHelper = new BeanViewHelper();
        for (int i = 0; i < idList.length; i++) {
            beanViewHelper.addList(parseRawArray(idList[i], BeanViewStruct.class));
        }
        return beanViewHelper;
    }

    /**
     * Private, so instances come only from fromRaw.
     */
    private BeanViewHelper() {
    }

    private void addList(List<BeanViewStruct> list) {
        for (BeanViewStruct struct : list) {
            if (fastFindMap.containsKey(struct.getBean())) {//如果重复的话会把后面的覆盖前面的数据，同时类型id还是原来的id
                int num = fastFindMap.get(struct.getBean());
                this.list.get(num).setView(struct.getView());
            } else {//第一次添加
                // A new class gets the current list size as its type, so classes are numbered 0,
                // 1, 2… in first-seen order across all resources.
                fastFindMap.put(struct.getBean(), this.list.size());
                this.list.add(struct);
            }
        }
    }

    /**
     * The type is the list position, so it is always within 0..size-1 and matches
     * getBeanViewByType. Lookup uses the exact runtime class name, so a subclass of a registered
     * bean is not found.
     */
    public int getType(Object bean) {
        if (bean == null) throw new RuntimeException("bean不能为NULL");
        String className = bean.getClass().getName();
        if (!fastFindMap.containsKey(className)) {
            throw new RuntimeException("不能找到" + className + "绑定的view");
        }
        return fastFindMap.get(className);
    }

    public BeanView getBeanViewByBean(Object bean) {
        if (bean == null) throw new RuntimeException("bean不能为NULL");
        // A BaseBean carrying its own beanView overrides the class mapping here, but getType still
        // needs its class to be registered.
        if (bean instanceof BaseBean && ((BaseBean) bean).getBeanView() != null)
            return BaseBean.getBeanViewInstance(((BaseBean) bean).getBeanView());
        String className = bean.getClass().getName();
        if (!fastFindMap.containsKey(className)) {
            throw new RuntimeException("不能找到" + className + "绑定的view");
        }
        return this.list.get(fastFindMap.get(className)).getBeanView();
    }

    public BeanView getBeanViewByType(int type) {
        // Any type outside 0..size-1 throws instead of returning null.
        if (type >= 0 && type < list.size()) {
            return list.get(type).getBeanView();
        }
        throw new RuntimeException("不能找到对应Type的类型");
    }

    /**
     * Reads the raw resource text through AttrGet and binds one JSON object to clazz;
     * parseRawArray does the same for an array.
     */
    public static <T> T parseRaw(@RawRes int resId, Class<T> clazz) {
        String s = AttrGet.getJsonResource(resId);
        return JSON.parseObject(s, clazz);
    }

    public static <T> List<T> parseRawArray(@RawRes int resId, Class<T> clazz) {
        String s = AttrGet.getJsonResource(resId);
        return JSON.parseArray(s, clazz);
    }

}
