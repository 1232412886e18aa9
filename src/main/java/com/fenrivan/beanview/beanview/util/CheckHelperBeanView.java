/*
 * Draws a checkbox row with start and end help texts and a separate clickable text, all read from
 * a CheckHelperBean. getBeanView inflates the layout that supplies the @AutoResId views.
 * onAfterInitial then wires both click targets, and replaceView repaints everything from baseBean.
 * Tapping the row flips the bean's checked flag and posts the bean under its own query code.
 * Tapping the text posts the bean's URL under the fixed code "jumpUrl".
 */
package com.fenrivan.beanview.beanview.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.CheckHelperBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.FontIconTextView;

public class CheckHelperBeanView extends BeanView<CheckHelperBean> implements
		View.OnClickListener {
	@AutoResId("click_view")
	private LinearLayout clickView;
	@AutoResId("checkbox")
	private FontIconTextView checkbox;
	@AutoResId("help_text_view_end")
	private TextView endHelpTextView;
	@AutoResId("help_text_view")
	private TextView helpTextView;
	@AutoResId("text_click_view")
	private TextView textClickView;

	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_check_helper_bean);
	}

	@Override
	protected void onAfterInitial() {
		clickView.setOnClickListener(this);
		// The text has its own listener, so a tap on it sends only the URL and leaves the checked
		// flag alone.
		textClickView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postQueryCode("jumpUrl", baseBean.getUrl());
			}
		});
	}

	@Override
	public void replaceView(View view) {
		// Chooses the filled or the empty check glyph from the bean's flag.
		checkbox.setText(baseBean.isChecked() ? R.string.icon_check
				: R.string.icon_kongcheck);
		endHelpTextView.setText(baseBean.getEndText());
		helpTextView.setText(baseBean.getStartText());
		textClickView.setText(baseBean.getClickText());
	}

	@Override
	public void onClick(View v) {
		// The flag is flipped before posting, so receivers see the new state. The glyph is not
		// redrawn here; it follows the flag only on the next replaceView.
		baseBean.setChecked(!baseBean.isChecked());
		postQueryCode(baseBean.getQueryCode(), baseBean);
	}
}
