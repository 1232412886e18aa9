/*
 * Data holder for the toolbar views: a title, optional right-button text and two click listeners
 * that the views call when their buttons are pressed.
 */
package com.fenrivan.beanview.toolbar.bean;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

public class ToolbarBean extends BaseBean {
    private View.OnClickListener goBackClick;
    private String title;
    private String rightBtn;
    private View.OnClickListener rightClick;

    public View.OnClickListener getGoBackClick() {
        return goBackClick;
    }

    public void setGoBackClick(View.OnClickListener goBackClick) {
        this.goBackClick = goBackClick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // Only the title setter calls forceUpdate; changing rightBtn or either listener just
        // stores the value.
        forceUpdate();
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(String rightBtn) {
        this.rightBtn = rightBtn;
    }

    public View.OnClickListener getRightClick() {
        return rightClick;
    }

    public void setRightClick(View.OnClickListener rightClick) {
        this.rightClick = rightClick;
    }
}
