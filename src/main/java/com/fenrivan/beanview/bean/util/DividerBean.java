/*
 * Holds a divider's height and whether its top and bottom borders are shown; both borders start
 * on.
 */
package com.fenrivan.beanview.bean.util;

import com.fenrivan.framework.beanview.BaseBean;
import com.fenrivan.framework.helper.AttrGet;

public class DividerBean extends BaseBean {
    private boolean showTopBorder=true;
    private boolean showBottomBorder=true;
    private int height=10;


    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        // The argument goes through AttrGet.dp2px before it is stored, so getHeight returns the
        // converted value and not the number passed in. The initial 10 is assigned without that
        // conversion.
        this.height = AttrGet.dp2px(height);
    }

    public boolean isShowBottomBorder() {
        return showBottomBorder;
    }

    public void setShowBottomBorder(boolean showBottomBorder) {
        this.showBottomBorder = showBottomBorder;
    }

    public boolean isShowTopBorder() {
        return showTopBorder;
    }

    public void setShowTopBorder(boolean showTopBorder) {
        this.showTopBorder = showTopBorder;
    }
}
