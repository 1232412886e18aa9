/*
 * Binds a TabBean to a TabTitleView that is the inflated layout's root. replaceView sets the
 * titles and the current index. When the user picks a tab, onSelect stores the index in the bean,
 * posts the bean under its query code, and then calls the bean's own listener if it has one.
 */
package com.fenrivan.beanview.beanview.util;

import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.TabBean;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.TabTitleView;

import java.util.List;

public class TabBeanView extends BeanView<TabBean> implements
        TabTitleView.OnSelectListener {
    private TabTitleView tabTitleView;

    @Override
    protected View getBeanView(ViewGroup parent) {
        // The layout's root must be a TabTitleView, or this cast fails. The reference is kept
        // directly instead of being injected with @AutoResId.
        tabTitleView = (TabTitleView) AttrGet.inflate(parent, R.layout.beanview_tab_bean);
        return tabTitleView;
    }

    @Override
    protected void onAfterInitial() {
        tabTitleView.setOnSelectListener(this);
    }

    @Override
    public void replaceView(View view) {
        tabTitleView.setText(baseBean.getTitlesArray());
        tabTitleView.setCurrent(baseBean.getCurrent());
    }

    @Override
    public List<Object> onSelect(String name, int index) {
        // The index is stored before posting, so receivers read the new tab. The return value is
        // always null.
        baseBean.setCurrent(index);
        postQueryCode(baseBean.getQueryCode(), baseBean);
        if (null != baseBean.getOnSelectListener())
            baseBean.getOnSelectListener().onSelect(name, index);
        return null;
    }
}
