/*
 * Draws a blank spacer from a DividerBean. The spacer has a configurable height and optional top
 * and bottom borders. It has no interaction; replaceView only sets border visibility and the
 * content height.
 */
package com.fenrivan.beanview.beanview.util;

import android.view.View;
import android.view.ViewGroup;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.DividerBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

public class DividerBeanView extends BeanView<DividerBean> {
	@AutoResId("content_view")
	private View contentView;
	@AutoResId("top_border_view")
	private View topBorderView;
	@AutoResId("bottom_border_view")
	private View bottomBorderView;

	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_divider_bean);
	}

	/**
	 * No listeners to wire, because the divider never reacts to taps.
	 */
	@Override
	protected void onAfterInitial() {

	}

    @Override
    public void replaceView(View view) {
		topBorderView.setVisibility(baseBean.isShowTopBorder() ? View.VISIBLE : View.GONE);
		bottomBorderView.setVisibility(baseBean.isShowBottomBorder() ? View.VISIBLE : View.GONE);


		// non-positive height falls back to 10dp
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		// A positive height from the bean is used as raw pixels, not dp. A height of 24 stays 24
		// px, while 0 or -3 becomes dp2px(10).
		layoutParams.height = baseBean.getHeight() <= 0 ? AttrGet.dp2px(10.0F) : baseBean.getHeight();
		contentView.setLayoutParams(layoutParams);
	}
}
