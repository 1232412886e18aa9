/*
 * Draws an EditBean as a grid tile and reports taps on it. The layout is inflated once per view,
 * the click listener is set once after that, and replaceView fills in the icon and name again on
 * every bind.
 */
package awesomeproject.dhcc.com.react_base_module.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import awesomeproject.dhcc.com.react_base_module.bean.EditBean;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.nxbk.biz.R;

/**
 * A grid tile: the drawable named by mIcon and the entry's name; a tap posts its query code.
 */
public class EditBeanView extends BeanView<EditBean> implements View.OnClickListener {
    @AutoResId("id_tile_icon")
    private ImageView icon;
    @AutoResId("id_tile_name")
    private TextView name;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_edit_bean);
    }

    @Override
    protected void onAfterInitial() {
        // The listener reads baseBean at tap time, so a recycled tile posts the bean it is showing
        // at that moment.
        baseView.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        icon.setImageResource(AttrGet.getId("drawable", baseBean.getmIcon()));
        name.setText(baseBean.getName());
    }

    @Override
    public void onClick(View v) {
        postQueryCode(baseBean.getQueryCode(), baseBean);
    }
}
