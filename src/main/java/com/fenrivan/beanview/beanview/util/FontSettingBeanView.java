/*
 * Draws a settings row whose icon is a font glyph rather than an image, from a FontSettingBean.
 * The row also has a title, a coloured help text, an optional pointer arrow and optional borders.
 * onAfterInitial makes click_view the tap target. replaceView repaints from baseBean. A tap posts
 * the bean unchanged under its query code.
 */
package com.fenrivan.beanview.beanview.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.FontSettingBean;
import com.fenrivan.beanview.helper.TypeHelper;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.FontIconTextView;

public class FontSettingBeanView extends BeanView<FontSettingBean> implements
		View.OnClickListener {
	@AutoResId("icon_view")
	private FontIconTextView iconView;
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

	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_font_setting_bean);
	}

	@Override
	protected void onAfterInitial() {
		clickView.setOnClickListener(this);
	}

	@Override
	public void replaceView(View view) {
		// The icon name is resolved as a string resource id, and that string is set as text on the
		// FontIconTextView. A null name hides the icon.
		if (baseBean.getIcon() == null) {
			iconView.setVisibility(View.GONE);
		} else {
			iconView.setVisibility(View.VISIBLE);
			int resId = AttrGet.getId("string", baseBean.getIcon());
			iconView.setText(resId);
		}
		helpTextView.setText(baseBean.getHelpText());

		// The help color arrives as a string. TypeHelper converts it, with Color.DKGRAY passed as
		// the default.
		helpTextView.setTextColor(TypeHelper.getColorFromString(baseBean.getHelpColor(), Color.DKGRAY));

		titleView.setText(baseBean.getTitle());

		// The pointer arrow is shown only when the bean asks for it.
		pointerView.setVisibility(baseBean.isShowPointer() ? View.VISIBLE : View.GONE);

		topBorderView.setVisibility(baseBean.isShowTopBorder() ? View.VISIBLE : View.GONE);
		bottomBorderView.setVisibility(baseBean.isShowBottomBorder() ? View.VISIBLE : View.GONE);
	}

	/**
	 * No state is changed before posting, so receivers of the query code decide what the tap
	 * means.
	 */
	@Override
	public void onClick(View v) {
		//发送通知
        postQueryCode(baseBean.getQueryCode(), baseBean);
	}
}
