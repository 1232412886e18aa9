/*
 * Draws an EditTopBean as the page header and turns taps on its delete control into a posted query
 * code. The layout is inflated once and the listener is set once; replaceView refreshes the image,
 * title and delete visibility on each bind.
 */
package awesomeproject.dhcc.com.react_base_module.beanview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import awesomeproject.dhcc.com.react_base_module.bean.EditTopBean;

import com.fenrivan.framework.beanview.AutoResId;
import com.fenrivan.framework.beanview.BeanView;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.nxbk.biz.R;

/**
 * The list header: image, title and, when delete is on, a delete control.
 */
public class EditTopBeanView extends BeanView<EditTopBean> implements View.OnClickListener {
    @AutoResId("id_top_img")
    private ImageView image;
    @AutoResId("id_top_title")
    private TextView title;
    @AutoResId("id_top_delete")
    private TextView delete;

    @Override
    protected View getBeanView(ViewGroup parent) {
        return AttrGet.inflate(parent, R.layout.beanview_edit_top_bean);
    }

    @Override
    protected void onAfterInitial() {
        delete.setOnClickListener(this);
    }

    @Override
    public void replaceView(View view) {
        // With a null imgUrl the image view is left as it was and keeps whatever it showed before.
        if (baseBean.getImgUrl() != null) {
            image.setImageResource(AttrGet.getId("drawable", baseBean.getImgUrl()));
        }
        title.setText(baseBean.getTitle());
        // GONE rather than INVISIBLE, so a hidden control takes no space.
        delete.setVisibility(baseBean.isDelete() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Reads deleteQueryCode at tap time; taps can only arrive while the control is visible.
        postQueryCode(baseBean.getDeleteQueryCode(), baseBean);
    }
}
