/*
 * Toolbar view with a back button, a centred title and an optional right button, all driven by a
 * ToolbarBean. onAfterInitial wires both buttons so their clicks go to listeners held on the bean,
 * with the class itself acting as the back button's listener. replaceView pushes the bean's title
 * and right-button text into the views.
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

public class TitleCenterBtnBarView extends BeanView<ToolbarBean> implements View.OnClickListener {
    @AutoResId("go_back")
    private FontIconTextView goBack;
    @AutoResId("title")
    private TextView titleView;
    @AutoResId("right_view")
    private FontIconTextView rightView;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.toolbar_title_center_btn_bar);
    }

    @Override
    protected void onAfterInitial() {
        goBack.setOnClickListener(this);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is fetched from the bean on every click, so one set after
                // initialisation still fires; with none set the click does nothing.
                if (baseBean.getRightClick()!=null){
                    baseBean.getRightClick().onClick(v);
                }
            }
        });
    }

    @Override
    public void replaceView(View beanView) {
        titleView.setText(baseBean.getTitle());
        if (baseBean.getRightBtn() != null) {
            rightView.setText(baseBean.getRightBtn());
        } else {
            // A later call with a non-null rightBtn sets the text but leaves visibility as it is.
            rightView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (baseBean.getGoBackClick() != null) {
            baseBean.getGoBackClick().onClick(v);
        }
    }
}
