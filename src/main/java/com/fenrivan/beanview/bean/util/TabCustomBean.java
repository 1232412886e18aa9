/*
 * Holds a row of custom tabs as TabCustomBaseBean items with their view binder ids, and supplies a
 * built-in select listener for TabCustomView. Each selection flips the chosen item's show flag.
 * The item goes to the listener set through setMyListener only when it becomes shown, and
 * forceUpdate is then called on it.
 */
package com.fenrivan.beanview.bean.util;

import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.beanview.R;
import com.fenrivan.framework.beanview.BaseBean;
import com.fenrivan.view.TabCustomView;

import java.util.ArrayList;
import java.util.List;

public class TabCustomBean extends BaseBean {
    private int[] viewBinders;
    private List<? extends TabCustomBaseBean> beans;
    /**
     * Both listener fields are skipped by fastjson, in reading and in writing alike.
     */
    @JSONField(deserialize = false, serialize = false)
    private TabCustomView.OnSelectListener onSelectListener = new TabCustomView.OnSelectListener() {
        @Override
        public void onSelect(Object o, int selectIndex, View tabView) {
            // The selected object must be a TabCustomBaseBean, or this cast throws
            // ClassCastException.
            TabCustomBaseBean bean = (TabCustomBaseBean) o;
            bean.setShow(!bean.isShow());
            if(bean.isShow()){
                if (_mylistener != null) {
                    _mylistener.OnSelect(bean,selectIndex, tabView);
                }
            }
            // Runs after both kinds of toggle, so the item is refreshed when it is hidden as well
            // as when it is shown.
            bean.forceUpdate();

        }
    };

    @JSONField(deserialize = false, serialize = false)
    private OnSelectListener _mylistener;

    public List<? extends TabCustomBaseBean> getBeans() {
        return beans;
    }

    public void setBeans(List<? extends TabCustomBaseBean> beans) {
        this.beans = beans;
    }

    /**
     * Builds one DropTabBean per string, in order, and pairs the list with the single binder
     * R.raw.view. A null array throws NullPointerException at strings.length.
     */
    public void setStrings(String[] strings) {
        List<DropTabBean> _beans = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            _beans.add(new DropTabBean(strings[i]));
        }
        setViewBinders(new int[]{R.raw.view});
        setBeans(_beans);
    }


    public int[] getViewBinders() {
        return viewBinders;
    }

    public void setViewBinders(int[] viewBinders) {
        this.viewBinders = viewBinders;
    }

    public TabCustomView.OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setMyListener(OnSelectListener mylistener) {
        this._mylistener = mylistener;
    }


    public interface OnSelectListener {

        void OnSelect(TabCustomBaseBean obj, int selectIndex, View tabView);
    }

}
