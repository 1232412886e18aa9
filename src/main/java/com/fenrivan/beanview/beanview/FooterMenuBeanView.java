/*
 * Shows one footer menu entry, an icon and a label that switch between selected and unselected
 * drawable and color by the bean's select flag. The theme colors are read once in onAfterInitial,
 * and a click anywhere on the root view posts the bean's query code.
 */
package com.fenrivan.beanview.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.FooterMenuBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

public class FooterMenuBeanView extends BeanView<FooterMenuBean> implements View.OnClickListener {


    @AutoResId("id_menu_img")
    ImageView imageView;
    @AutoResId("id_menu_text")
    TextView textView;

    private int selColor;
    private int unSelColor;


    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_footer_menu);
    }

    @Override
    protected void onAfterInitial() {
        selColor = AttrGet.getColorRes(R.color.main_theme_color);
        unSelColor = AttrGet.getColorRes(R.color.main_title_color);
        // The listener goes on baseView, so the whole item responds to taps, not just the icon or
        // the label.
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        // Icon names from the bean are resolved to drawable resource ids by name. The unselected
        // icon and color are the defaults and are replaced only when isSelect is true.
        int iconRes = AttrGet.getId("drawable", baseBean.getUnSelIcon());
        int textColor = unSelColor;
        if (baseBean.isSelect()) {
            textColor = selColor;
            iconRes = AttrGet.getId("drawable", baseBean.getSelIcon());
        }
        imageView.setImageResource(iconRes);
        textView.setText(baseBean.getText());
        textView.setTextColor(textColor);
    }

    @Override
    public void onClick(View v) {
        postQueryCode(baseBean.getQueryCode(), baseBean);
    }

}
