/*
 * Holds an ordered, mutable list of form beans and edits it by bean id. Every lookup and insert
 * scans in order and acts on the first BaseBean whose getId equals the given id; other objects are
 * skipped but stay in the list. The list passed in is kept by reference, so edits also show in the
 * caller's list, and it must allow add and remove. As a Parcelable it writes the list as DhcJSON
 * class-name wrappers and reads it back through DhcJSON.parseArray. insertAfterIdAsChild records
 * the beans inserted under each parent id so that inserting again replaces them.
 */
package com.fenrivan.beanview.helper;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;

import com.fenrivan.framework.beanview.BaseBean;
import com.fenrivan.framework.helper.AttrGet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormBeanHelper implements Parcelable {
    private List<Object> beans;
    /**
     * Parent id to the beans last inserted as its children; created on first use and not written
     * to the parcel.
     */
    private Map<String, List<? extends Object>> children;

    /**
     * The resource must hold the DhcJSON format, one class-name wrapper per bean.
     */
    public static FormBeanHelper fromRaw(@RawRes int resId) {
        List<Object> list = DhcJSON.parseArray(AttrGet.getJsonResource(resId));
        return new FormBeanHelper(list);
    }

    public FormBeanHelper(List<Object> formList) {
        this.beans = formList;
    }

    /**
     * Reads the string written by writeToParcel; children starts out null after unparcelling.
     */
    protected FormBeanHelper(Parcel in) {
        beans = DhcJSON.parseArray(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(DhcJSON.toDhcJsonString(beans));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FormBeanHelper> CREATOR = new Creator<FormBeanHelper>() {
        @Override
        public FormBeanHelper createFromParcel(Parcel in) {
            return new FormBeanHelper(in);
        }

        @Override
        public FormBeanHelper[] newArray(int size) {
            return new FormBeanHelper[size];
        }
    };

    /**
     * Returns the first BaseBean with that id, or null; id must not be null because id.equals is
     * called on it.
     */
    public Object findById(@NonNull String id) {
        for (int i = 0; i < beans.size(); i++) {
            Object bean = beans.get(i);
            if (bean instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean;
                if (id.equals(baseBean.getId())) {
                    return baseBean;
                }
            }
        }
        return null;
    }

    /**
     * A bean with the right id but the wrong class is skipped and the scan goes on, so a later
     * bean with the same id and a matching class can still be returned.
     */
    public <T> T findById(@NonNull String id, Class<T> clazz) {
        for (int i = 0; i < beans.size(); i++) {
            Object bean = beans.get(i);
            if (bean instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean;
                if (id.equals(baseBean.getId())) {
                    if (clazz.isInstance(bean)) {
                        return (T) baseBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Puts nbean at the matched index and returns the bean it replaced; with no match, it changes
     * nothing and returns null.
     */
    public Object replaceId(String id, Object nbean) {
        for (int i = 0; i < beans.size(); i++) {
            Object bean = beans.get(i);
            if (bean instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean;
                if (id.equals(baseBean.getId())) {
                    beans.remove(i);
                    beans.add(i, nbean);
                    return baseBean;
                }
            }
        }
        return null;
    }

    public boolean insertAfterId(String id, List<? extends Object> bean) {
        for (int i = 0; i < beans.size(); i++) {
            Object bean2 = beans.get(i);
            if (bean2 instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean2;
                if (id.equals(baseBean.getId())) {
                    // Both branches put the new beans directly after the matched bean; the
                    // end-of-list case uses plain addAll.
                    if (i + 1 == beans.size()) {
                        beans.addAll(bean);
                    } else {
                        beans.addAll(i + 1, bean);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Earlier children of this parent are removed by equals, each taking the first equal entry in
     * beans, before the new list is recorded.
     */
    private void setChildren(String parentId, List<? extends Object> childsBeans) {
        if (children == null) children = new HashMap<>();
        List<? extends Object> olds = children.get(parentId);
        if (olds != null) {
            for (int i = 0; i < olds.size(); i++) {
                beans.remove(olds.get(i));
            }
        }
        children.put(parentId, childsBeans);
    }

    public boolean insertAfterIdAsChild(String id, List<? extends Object> bean) {
        for (int i = 0; i < beans.size(); i++) {
            Object bean2 = beans.get(i);
            if (bean2 instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean2;
                if (id.equals(baseBean.getId())) {
                    // Old children sit after the parent, so removing them leaves index i on the
                    // parent. For example, parent at 2 with children a, b at 3 and 4: a second
                    // call with [c] removes a and b, then inserts c at 3.
                    setChildren(id, bean);
                    if (i + 1 == beans.size()) {
                        beans.addAll(bean);
                    } else {
                        beans.addAll(i + 1, bean);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public boolean insertAfterId(String id, Object bean) {
        for (int i = 0; i < beans.size(); i++) {
            Object bean2 = beans.get(i);
            if (bean2 instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean2;
                if (id.equals(baseBean.getId())) {
                    if (i + 1 == beans.size()) {
                        beans.add(bean);
                    } else {
                        beans.add(i + 1, bean);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public boolean insertBeforeId(String id, List<? extends Object> bean) {
        for (int i = 0; i < beans.size(); i++) {
            Object bean2 = beans.get(i);
            if (bean2 instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean2;
                if (id.equals(baseBean.getId())) {
                    // addAll at i puts the new beans ahead of the match and shifts the match right
                    // by their count.
                    beans.addAll(i, bean);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean insertBeforeId(String id, Object bean) {
        for (int i = 0; i < beans.size(); i++) {
            Object bean2 = beans.get(i);
            if (bean2 instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) bean2;
                if (id.equals(baseBean.getId())) {
                    beans.add(i, bean);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The append and insert-at-front methods always return true; only the id-based inserts can
     * report false.
     */
    public boolean append(List<? extends Object> bean) {
        beans.addAll(bean);
        return true;
    }

    public boolean insertBeansAtFirst(List<Object> bean) {
        beans.addAll(0, bean);
        return true;
    }

    public boolean insertAtFirst(Object bean) {
        beans.add(0, bean);
        return true;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Object> getList() {
        return beans;
    }

    /**
     * Only the bean list is emptied; entries in children remain, and a later insertAfterIdAsChild
     * for that parent just finds nothing to remove.
     */
    public void clear() {
        beans.clear();
    }
}
