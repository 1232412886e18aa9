/*
 * Draws a general settings row from a SettingBean. The row has an optional image icon, a title, a
 * coloured help text, an optional pointer arrow and optional borders. onAfterInitial makes
 * click_view the tap target, and replaceView repaints every part from baseBean. A tap posts the
 * bean unchanged under its query code, so the receiver decides what happens next.
 */
package com.fenrivan.beanview.beanview.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.SettingBean;
import com.fenrivan.beanview.helper.TypeHelper;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.FontIconTextView;
import com.fenrivan.view.rate.RateImageView;

public class SettingBeanView extends BeanView<SettingBean> implements
		View.OnClickListener {
	@AutoResId("icon_view")
	private RateImageView iconView;
	@AutoResId("title_view")
	private TextView titleView;
	@AutoResId("help_text_view")
	private TextView helpTextView;
	@AutoResId("click_view")
	private LinearLayout clickView;
	@AutoResId("pointer_view")
	private FontIconTextView pointerView;
	@AutoResId("top_border_view")
	private View topBorderView;
	@AutoResId("bottom_border_view")
	private View bottomBorderView;

	//关联生成布局文件
	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_setting_bean);
	}

	@Override
	protected void onAfterInitial() {
		clickView.setOnClickListener(this);
	}

	@Override
	public void replaceView(View view) {
		if (baseBean.getIcon() == null) {
			iconView.setVisibility(View.GONE);
		} else {
			if (baseBean.getIcon().startsWith("http://") || baseBean.getIcon().startsWith("https://")) {
				iconView.setVisibility(View.VISIBLE);
				AttrGet.getGlide().load(baseBean.getIcon()).into(iconView);
			} else {
				iconView.setVisibility(View.VISIBLE);
				int resId = AttrGet.getId("drawable", baseBean.getIcon());
				AttrGet.getGlide().load(resId).into(iconView);
			}
		}
		helpTextView.setText(baseBean.getHelpText());

		// The help color is given as a string. TypeHelper converts it, with Color.DKGRAY passed as
		// the default.
		helpTextView.setTextColor(TypeHelper.getColorFromString(baseBean.getHelpColor(), Color.DKGRAY));

		titleView.setText(baseBean.getTitle());

		// The pointer arrow shows only when the bean requests it.
		pointerView.setVisibility(baseBean.isShowPointer() ? View.VISIBLE : View.GONE);

		topBorderView.setVisibility(baseBean.isShowTopBorder() ? View.VISIBLE : View.GONE);
		bottomBorderView.setVisibility(baseBean.isShowBottomBorder() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Nothing is toggled before posting, unlike the check, radio and switch rows.
	 */
	@Override
	public void onClick(View v) {
		//发送通知
		postQueryCode(baseBean.getQueryCode(), baseBean);
	}
}
