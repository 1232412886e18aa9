/*
 * Carries the data for one icon cell: the class name to jump to, a service type code and name, an
 * icon URL, and whether a border is drawn.
 */
package com.fenrivan.beanview.bean;

import com.fenrivan.framework.beanview.BaseBean;

public class IconBean extends BaseBean{
    /**
     * 跳转的类对象名
     */
    protected String jumpClass;
    /**
     * 服务类型编码
     */
    protected String sTypeCode;
    /**
     * 服务类型名称
     */
    protected String sTypeName;
    /**
     * 图标URL地址
     */
    protected String mIcon;
    /**
     * Starts true, so the border is shown unless a caller turns it off.
     */
    private boolean showBorder=true;

    public String getJumpClass() {
        return jumpClass;
    }

    public void setJumpClass(String jumpClass) {
        this.jumpClass = jumpClass;
    }

    /**
     * The accessor names keep the field's lowercase first letter, as in getsTypeCode and getmIcon,
     * so the bean property names follow these exact spellings.
     */
    public String getsTypeCode() {
        return sTypeCode;
    }

    public void setsTypeCode(String sTypeCode) {
        this.sTypeCode = sTypeCode;
    }

    public String getsTypeName() {
        return sTypeName;
    }

    public void setsTypeName(String sTypeName) {
        this.sTypeName = sTypeName;
    }

    public String getmIcon() {
        return mIcon;
    }

    public void setmIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }
}
