/*
 * Binds a TabCustomBean to a TabCustomView and acts as that view's creator for each tab.
 * replaceView passes the bean's selection listener and tab beans to the view. The view then calls
 * createView once per tab bean to build a child BeanView. When the selection moves, setCurrent
 * flips the select and show flags on the old and new tab beans and forces both to redraw.
 */
package com.fenrivan.beanview.beanview.util;

import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.TabCustomBaseBean;
import com.fenrivan.beanview.bean.util.TabCustomBean;
import com.fenrivan.beanview.helper.BeanViewHelper;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.TabCustomView;

public class TabCustomBeanView extends BeanView<TabCustomBean> implements TabCustomView.ViewCreator {
    @AutoResId("tabCustomView")
    private TabCustomView tabCustomView;

    private BeanViewHelper beanViewHelper;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_tab_custom_bean);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View view) {
        // The listener comes from the bean, so selection callbacks go to whoever built the bean,
        // not to this class.
        tabCustomView.setOnSelectListener(baseBean.getOnSelectListener());
        tabCustomView.setViewCreatorAndBeans(this, baseBean.getBeans());
    }

    @Override
    public View createView(Object bean, int position, TabCustomView tabView) {
        // The helper is built on the first createView from the bean's view binders and then reused
        // for the later tabs.
        if (beanViewHelper == null) {
            beanViewHelper = BeanViewHelper.fromRaw(tabView.getContext(),
                    baseBean.getViewBinders());
        }
        // Tab beans take their highlight color from the tab view's banner color before their child
        // view is drawn.
        if (bean instanceof TabCustomBaseBean) {
            ((TabCustomBaseBean) bean).setSelectColor(tabView.getBannerColor());
        }
        // The order matters. initialBeanView with the tab view as parent prepares the child's
        // views, then setBean and replaceView fill them before the view is returned.
        BeanView beanView = beanViewHelper.getBeanViewByBean(bean);
        beanView.initialBeanView(tabView);
        beanView.setBean(bean);
        beanView.replaceView(beanView.getView());
        return beanView.getView();
    }

    /**
     * Both beans are cast without a check, so every bean given to the tab view must be a
     * TabCustomBaseBean. The old tab is deselected and hidden and the new one is selected and
     * shown. Both are then forced to update so their views repaint.
     */
    @Override
    public void setCurrent(Object oBean, int oPos, Object nBean, int nPos) {
        ((TabCustomBaseBean) oBean).setSelect(false);
        ((TabCustomBaseBean) oBean).setShow(false);
        ((TabCustomBaseBean) nBean).setSelect(true);
        ((TabCustomBaseBean) nBean).setShow(true);
        ((TabCustomBaseBean) oBean).forceUpdate();
        ((TabCustomBaseBean) nBean).forceUpdate();
    }
}
