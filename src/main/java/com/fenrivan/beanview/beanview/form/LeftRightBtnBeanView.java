/*
 * Shows two tappable labels side by side, titled from the bean. Each label posts its own query
 * code (left or right) together with the bean when tapped, and replaceView only refreshes the two
 * titles.
 */
package com.fenrivan.beanview.beanview.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.form.LeftRightBtn;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

/**
 * 左右按钮组件
 */
public class LeftRightBtnBeanView extends BeanView<LeftRightBtn>{
    @AutoResId("left_btn")
    private TextView leftBtn;
    @AutoResId("right_btn")
    private TextView rightBtn;
	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_left_right_btn);
	}

	@Override
	protected void onAfterInitial() {
		// Both listeners read baseBean at click time rather than capturing it here, so they post
		// the codes of whichever bean is bound when the tap happens.
		leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getLeftQueryCode(),baseBean);
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQueryCode(baseBean.getRightQueryCode(),baseBean);
            }
        });
	}

	@Override
	public void replaceView(View view) {
       leftBtn.setText(baseBean.getLeftTitle());
       rightBtn.setText(baseBean.getRightTitle());
	}
}
