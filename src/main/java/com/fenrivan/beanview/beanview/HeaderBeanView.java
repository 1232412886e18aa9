/*
 * Displays a HeaderBean's title in a single text view, with no click handling and no setup beyond
 * inflating its layout.
 */
package com.fenrivan.beanview.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.HeaderBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

public class HeaderBeanView extends BeanView<HeaderBean> {


    @AutoResId("text_view")
    private TextView textView;


    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_header_bean);
    }

    @Override
    protected void onAfterInitial() {

    }

    @Override
    public void replaceView(View view) {
        // Sets the title on every call, which overwrites any text left by an earlier bean.
        textView.setText(baseBean.getTitle());
    }

}
