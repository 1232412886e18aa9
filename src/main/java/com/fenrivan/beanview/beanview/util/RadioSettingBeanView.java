/*
 * Draws a radio-button settings row from a RadioSettingBean. The row has an optional icon, a
 * title, a radio glyph and optional borders. onAfterInitial makes click_view the tap target, and
 * replaceView repaints from baseBean. A tap on an unchecked row checks it and posts the bean under
 * its query code; a tap on a checked row does nothing.
 */
package com.fenrivan.beanview.beanview.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.util.RadioSettingBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.FontIconTextView;
import com.fenrivan.view.rate.RateImageView;

public class RadioSettingBeanView extends BeanView<RadioSettingBean> implements
        View.OnClickListener {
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
        return AttrGet.inflate(parent, R.layout.beanview_radio_setting_bean);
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

        // Uses the radio glyph pair rather than the check glyph pair used by the checkbox rows.
        checkbox.setText(baseBean.isChecked() ? R.string.icon_radio : R.string.icon_kongradio);

        topBorderView.setVisibility(baseBean.isShowTopBorder() ? View.VISIBLE : View.GONE);
        bottomBorderView.setVisibility(baseBean.isShowBottomBorder() ? View.VISIBLE : View.GONE);
    }

	@Override
	public void onClick(View v) {
        // Only an unchecked row reacts, so this row never unchecks itself. Nothing here clears the
        // other rows in the same group.
        if(!baseBean.isChecked()){
        	baseBean.setChecked(true);
        	postQueryCode(baseBean.getQueryCode(), baseBean);
        }
	}
}
