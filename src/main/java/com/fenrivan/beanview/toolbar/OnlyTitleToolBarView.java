/*
 * Toolbar view that shows only a title: getBeanView inflates the title-only layout, and
 * replaceView copies the bound ToolbarBean's title into its TextView. No listeners are attached,
 * so the bean's click callbacks and right-button text have no effect on this view.
 */
package com.fenrivan.beanview.toolbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.toolbar.bean.ToolbarBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

public class OnlyTitleToolBarView extends BeanView<ToolbarBean> {
    @AutoResId("title")
    private TextView title;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.toolbar_only_title_bar);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View beanView) {
        title.setText(baseBean.getTitle());
    }
}
