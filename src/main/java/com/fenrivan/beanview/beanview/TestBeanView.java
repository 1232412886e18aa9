/*
 * Binds a TestBean's name to a text view and posts the bean's query code when the item is clicked.
 */
package com.fenrivan.beanview.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.bean.TestBean;
import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;

public class TestBeanView extends BeanView<TestBean> implements View.OnClickListener {


    @AutoResId("id_text_view")
    private TextView textView;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_test_bean_view);
    }

    @Override
    protected void onAfterInitial() {
        // The listener is set on baseView rather than textView, so the whole row responds to
        // clicks.
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        textView.setText(baseBean.getName());
    }

    @Override
    public void onClick(View v) {
        postQueryCode(baseBean.getQueryCode(), baseBean);
    }

}
