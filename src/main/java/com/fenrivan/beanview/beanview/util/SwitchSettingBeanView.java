/*
 * Draws a settings row with a SwitchCompat from a SwitchSettingBean. The row also has an optional
 * icon, a title and optional borders. replaceView pushes the bean's checked state into the switch.
 * A tap on the switch copies the switch's new state back into the bean and posts the bean under
 * its query code.
 */
package com.fenrivan.beanview.beanview.util;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.SwitchSettingBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.rate.RateImageView;

public class SwitchSettingBeanView extends BeanView<SwitchSettingBean> implements
		View.OnClickListener {
	@AutoResId("icon_view")
	private RateImageView iconView;
	@AutoResId("title_view")
	private TextView titleView;
	@AutoResId("click_view")
	private LinearLayout clickView;
	@AutoResId("top_border_view")
	private View topBorderView;
	@AutoResId("bottom_border_view")
	private View bottomBorderView;
	@AutoResId("switch_btn")
	private SwitchCompat switchBtn;

	//关联生成布局文件
	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_swich_setting_bean);
	}

	@Override
	protected void onAfterInitial() {
		// The listener is on the switch itself, not on click_view, so only taps on the switch
		// change the setting.
		switchBtn.setOnClickListener(this);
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

		topBorderView.setVisibility(baseBean.isShowTopBorder() ? View.VISIBLE
				: View.GONE);
		bottomBorderView.setVisibility(baseBean.isShowBottomBorder() ? View.VISIBLE
				: View.GONE);

		// The switch is set from the bean on every repaint, so the bean stays the source of truth
		// when the view is rebound.
		switchBtn.setChecked(baseBean.isChecked());
	}
	
	@Override
	public void onClick(View v) {
		// SwitchCompat has already toggled itself when onClick runs, so its state is copied into
		// the bean rather than the bean flag being flipped; this keeps the two in step.
		baseBean.setChecked(switchBtn.isChecked());
		//通知
		postQueryCode(baseBean.getQueryCode(), baseBean);
	}
}
