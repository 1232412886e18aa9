/*
 * Draws a LocalListItemBean as one text row: the layout is inflated once, and replaceView copies
 * the content into the text view on each bind.
 */
package awesomeproject.dhcc.com.react_base_module.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import awesomeproject.dhcc.com.react_base_module.bean.LocalListItemBean;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.nxbk.biz.R;

/**
 * A detail row showing its content.
 */
public class LocalListItemBeanView extends BeanView<LocalListItemBean> {
    @AutoResId("id_item_content")
    private TextView content;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_local_list_item_bean);
    }

    /**
     * Rows take no taps, so nothing is set up after initialization.
     */
    @Override
    protected void onAfterInitial() {
    }

    @Override
    public void replaceView(View view) {
        content.setText(baseBean.getContent());
    }
}
