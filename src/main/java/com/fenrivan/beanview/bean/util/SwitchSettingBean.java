package com.fenrivan.beanview.bean.util;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * The top border is off and the bottom border is on by default. Only setChecked calls forceUpdate.
 */
public class SwitchSettingBean extends BaseBean {
    private boolean checked;
    private String title;
    private String icon;
    private boolean showTopBorder;
    private boolean showBottomBorder=true;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        forceUpdate();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
