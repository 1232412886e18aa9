/*
 * Shows a button bean as an Android Button whose text and enabled state come from the bean on each
 * replaceView. The click listener is attached once after initial setup, and a click posts the
 * bean's query code together with the bean.
 */
package com.fenrivan.beanview.beanview.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.form.ButtonBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

/**
 * 按钮bean
 */
public class ButtonBeanView extends BeanView<ButtonBean>implements View.OnClickListener {
    @AutoResId("id_button")
    Button button;
	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_button_view);
	}

	@Override
	protected void onAfterInitial() {
		button.setOnClickListener(this);
	}

	@Override
	public void replaceView(View view) {
		button.setText(baseBean.getText());
		// The bean stores a disable flag, so it is inverted here: a disabled bean gives a button
		// that ignores taps.
		button.setEnabled(!baseBean.isDisable());
	}

	@Override
	public void onClick(View v) {
		postQueryCode(baseBean.getQueryCode(),baseBean);
	}
}
