package com.fenrivan.beanview.bean.util;

/**
 * A setting row with a switch: the same fields as a check setting row, drawn by
 * SwitchSettingBeanView.
 */
public class SwitchSettingBean extends CheckSettingBean {
}
