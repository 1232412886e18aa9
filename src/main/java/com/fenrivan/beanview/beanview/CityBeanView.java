/*
 * Renders a CityBean as one text row whose background and text size depend on the bean's type, and
 * passes clicks to postQueryCode. onAfterInitial reads the colors and sizes once, and every
 * replaceView call reuses them, so onAfterInitial must run before replaceView uses them.
 */
package com.fenrivan.beanview.beanview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.CityBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

public class CityBeanView extends BeanView<CityBean> implements View.OnClickListener {


    @AutoResId("id_text_view")
    private TextView textView;

    /**
     * These style values are set in onAfterInitial. Type 1 rows use the menu pair, and every other
     * type uses the normal pair.
     */
    private int menuBgColor;
    private int normalColor;
    private float menuTextSize;
    private float normalTextSize;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_city_bean);
    }

    @Override
    protected void onAfterInitial() {
        menuBgColor = AttrGet.getColorRes(R.color.border_color);
        normalColor = Color.WHITE;
        // TextView.setTextSize reads these values as scaled pixels (sp): 20 for normal rows and 16
        // for type 1 rows.
        normalTextSize = 20;
        menuTextSize = 16;
        textView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        // Both branches set the background and the size, so a reused view never keeps the other
        // type's styling.
        if (baseBean.getType() == 1) {
            textView.setBackgroundColor(menuBgColor);
            textView.setTextSize(menuTextSize);
        } else {
            textView.setBackgroundColor(normalColor);
            textView.setTextSize(normalTextSize);
        }
        textView.setText(baseBean.getName());
    }

    @Override
    public void onClick(View v) {
        // Type 1 rows ignore clicks. Any other type posts its query code along with the bean.
        if (baseBean.getType() == 1) {
            return;
        }
        postQueryCode(baseBean.getQueryCode(), baseBean);
    }

}
