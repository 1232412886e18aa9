/*
 * Renders an icon item: it loads the bean's icon image through Glide, shows its type name and
 * shows or hides a border view. Only the id_clickable container handles taps, and a tap posts the
 * bean's query code with the bean.
 */
package com.fenrivan.beanview.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.IconBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.rate.RateImageView;

public class IconBeanView extends BeanView<IconBean> implements View.OnClickListener {


    @AutoResId("image")
    private RateImageView image;
    @AutoResId("text")
    private TextView text;
    @AutoResId("id_border")
    private View idBorder;
    @AutoResId("id_clickable")
    private LinearLayout idClickable;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_icon_bean);
    }

    @Override
    protected void onAfterInitial() {
        // Only the inner id_clickable layout gets the listener, so taps elsewhere in the item do
        // nothing.
        idClickable.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        // The bean's icon value is a path appended to the shared AttrGet.picURL prefix, not a full
        // URL.
        AttrGet.getGlide().load(AttrGet.picURL + baseBean.getmIcon()).into(image);
        text.setText(baseBean.getsTypeName());
        // The hidden border uses GONE rather than INVISIBLE, so it takes no layout space.
        if (baseBean.isShowBorder()) {
            idBorder.setVisibility(View.VISIBLE);
        } else {
            idBorder.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        postQueryCode(baseBean.getQueryCode(), baseBean);
    }

}
