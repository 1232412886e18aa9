/*
 * Displays a loading status as one image for the error, success or in-progress state, plus a
 * message. A click on the whole view is passed to the listener the bean carries, so the bean's
 * owner decides what a tap does.
 */
package com.fenrivan.beanview.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.LoadingBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.rate.RateImageView;

public class LoadingBeanView extends BeanView<LoadingBean> implements View.OnClickListener {


    @AutoResId("msg_view")
    private TextView msgView;
    @AutoResId("loading_image")
    private RateImageView loadingImage;


    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_loading_bean);
    }

    @Override
    protected void onAfterInitial() {
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        // Error is checked before success, so a bean with both flags set shows the error image. A
        // bean with neither flag set shows the loading image.
        if (baseBean.isError()) {
            AttrGet.getGlide().load(R.drawable.load_null).into(loadingImage);
        } else if (baseBean.isSuccess()) {
            AttrGet.getGlide().load(R.drawable.ico_success_tips).into(loadingImage);
        } else {
            AttrGet.getGlide().load(R.drawable.loading).into(loadingImage);
        }
        msgView.setText(baseBean.getMsg());
    }

    @Override
    public void onClick(View v) {
        // If the bean has no listener, taps do nothing.
        if (baseBean.getOnClickListener() != null) {
            baseBean.getOnClickListener().onClick(v);
        }
    }

}
