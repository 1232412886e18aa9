/*
 * Default toolbar bound to a ToolbarBean: a back button, a title and an optional right button
 * inflated from the beanview_toolbar_bean layout. Clicks on either button go to listeners read
 * from the bean at click time, and replaceView refreshes the title and right-button text from the
 * bean.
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
import com.fenrivan.view.FontIconTextView;

public class ToolbarBeanView extends BeanView<ToolbarBean> implements View.OnClickListener {
    @AutoResId("go_back")
    private FontIconTextView goBack;
    @AutoResId("title")
    private TextView title;
    @AutoResId("right_view")
    private FontIconTextView rightView;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_toolbar_bean);
    }

    @Override
    protected void onAfterInitial() {
        goBack.setOnClickListener(this);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseBean.getRightClick()!=null){
                    baseBean.getRightClick().onClick(v);
                }
            }
        });
    }

    @Override
    public void replaceView(View beanView) {
        title.setText(baseBean.getTitle());
        if (baseBean.getRightBtn() != null) {
            rightView.setText(baseBean.getRightBtn());
        } else {
            // When rightBtn is null the right button is removed from layout; a non-null value on a
            // later call only sets text and does not change visibility.
            rightView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Back clicks are ignored unless the bean holds a listener.
        if (baseBean.getGoBackClick() != null) {
            baseBean.getGoBackClick().onClick(v);
        }
    }
}
