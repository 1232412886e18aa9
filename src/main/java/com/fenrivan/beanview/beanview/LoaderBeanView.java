/*
 * Shows a loader row: a message plus a loading image that is shown or hidden by the bean's
 * isShowLoading flag.
 */
package com.fenrivan.beanview.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.LoaderBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

public class LoaderBeanView extends BeanView<LoaderBean> {

    @AutoResId("rotate_image")
    ImageView imageView;
    @AutoResId("text")
    TextView textView;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_footer_bean);
    }

    @Override
    protected void onAfterInitial() {
        // The loading drawable goes into the image once, at setup. replaceView only changes its
        // visibility and never reloads it.
        AttrGet.getGlide().load(R.drawable.loading).into(imageView);
    }

    @Override
    public void replaceView(View view) {
        textView.setText(baseBean.getMsg());
        // GONE removes the image from the layout and leaves only the message text.
        if (baseBean.isShowLoading()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

}
