/*
 * Holds a settings row with a title, an icon, a help text and its color, and flags for the top
 * border, a pointer and the bottom border.
 */
package com.fenrivan.beanview.bean.util;

import com.fenrivan.framework.beanview.BaseBean;

public class SettingBean extends BaseBean {
    private String title;
    private String helpText;
    private String helpColor;
    private String icon;
    private boolean showTopBorder;
    /**
     * The pointer and the bottom border start shown; the top border starts hidden.
     */
    private boolean showPointer=true;
    private boolean showBottomBorder=true;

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

    public boolean isShowPointer() {
        return showPointer;
    }

    public void setShowPointer(boolean showPointer) {
        this.showPointer = showPointer;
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

    public String getHelpColor() {
        return helpColor;
    }

    public void setHelpColor(String helpColor) {
        // The color is kept as a string and is never parsed in this class.
        this.helpColor = helpColor;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
        // Only a help text change calls the inherited forceUpdate. The other setters store their
        // value without it.
        forceUpdate();
    }
}
