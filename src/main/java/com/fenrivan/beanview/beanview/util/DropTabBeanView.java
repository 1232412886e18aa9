/*
 * Draws one drop-down tab header from a DropTabBean. The header is a label plus an arrow glyph.
 * replaceView colours the label by selection and points the arrow up or down by the bean's show
 * flag. No click handling is wired here.
 */
package com.fenrivan.beanview.beanview.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.DropTabBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.FontIconTextView;

public class DropTabBeanView extends BeanView<DropTabBean> {
	@AutoResId("textView")
	private TextView textView;
	@AutoResId("pointer")
	private FontIconTextView pointer;

	@Override
	protected View getBeanView(ViewGroup parent) {
		return AttrGet.inflate(parent, R.layout.beanview_drop_tab_bean);
	}

	@Override
	protected void onAfterInitial() {

	}

	@Override
	public void replaceView(View view) {
		textView.setText(baseBean.getText());
		// A selected tab uses the bean's color. An unselected one is reset to black, so a reused
		// view does not keep an old highlight.
		if (baseBean.isSelect()) {
			textView.setTextColor(baseBean.getSelectColor());
		} else {
			textView.setTextColor(Color.BLACK);
		}
		// When the bean is shown the arrow points up; otherwise it points down.
		if (baseBean.isShow()) {
			pointer.setText(AttrGet.getString(R.string.icon_shangjiantou));
		} else {
			pointer.setText(AttrGet.getString(R.string.icon_xiajiantou));
		}
	}
}
