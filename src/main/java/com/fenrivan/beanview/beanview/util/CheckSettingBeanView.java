/*
 * Draws a settings row with an optional icon, a title, a checkbox glyph and optional top and
 * bottom borders, all from a CheckSettingBean. onAfterInitial makes the whole click_view area the
 * tap target. replaceView repaints every part from baseBean. A tap flips the bean's checked flag
 * and posts the bean under its query code.
 */
package com.fenrivan.beanview.beanview.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.CheckSettingBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.FontIconTextView;
import com.fenrivan.view.rate.RateImageView;

public class CheckSettingBeanView extends BeanView<CheckSettingBean> implements View.OnClickListener {
	@AutoResId("icon_view")
	private RateImageView iconView;
	@AutoResId("title_view")
	private TextView titleView;
	@AutoResId("click_view")
	private LinearLayout clickView;
	@AutoResId("checkbox")
	private FontIconTextView checkbox;
	@AutoResId("top_border_view")
	private View topBorderView;
	@AutoResId("bottom_border_view")
	private View bottomBorderView;

	//关联生成布局文件
	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_check_setting);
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
		titleView.setText(baseBean.getTitle());

		checkbox.setText(baseBean.isChecked() ? R.string.icon_check : R.string.icon_kongcheck);

		// Hidden borders are set to GONE rather than INVISIBLE, so they take no space in the row.
		topBorderView.setVisibility(baseBean.isShowTopBorder() ? View.VISIBLE : View.GONE);
		bottomBorderView.setVisibility(baseBean.isShowBottomBorder() ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		// Toggles and posts in one step; the checkbox glyph changes only when replaceView runs
		// again.
		baseBean.setChecked(!baseBean.isChecked());
		postQueryCode(baseBean.getQueryCode(), baseBean);
	}
}
