/*
 * Holds the state of one form text field: its value, label, hint and input type name, whether a
 * clear control is offered, and an optional helper button with its own disabled flag. setValue is
 * the FormBean override through which values of any type arrive, and it turns them into text.
 */
package com.fenrivan.beanview.bean.form;

import com.fenrivan.framework.beanview.FormBean;

/**
 * inputType is a TypeHelper name (text, number, numberDecimal, password). A null helperBtn hides
 * the helper button. value stays null until set or drawn, so the first draw applies inputType.
 */
public class InputBean extends FormBean {
    private String value;
    private String label;
    private String hint;
    private String inputType = "text";
    private boolean canClear;
    private String helperBtn;
    private boolean helperBtnDisable;

    public String getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        // A non-null value becomes its String.valueOf text, so Integer 12 gives "12" and 2.5 gives
        // "2.5"; null stays null.
        this.value = value == null ? null : String.valueOf(value);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public boolean isCanClear() {
        return canClear;
    }

    public void setCanClear(boolean canClear) {
        this.canClear = canClear;
    }

    public String getHelperBtn() {
        return helperBtn;
    }

    public void setHelperBtn(String helperBtn) {
        this.helperBtn = helperBtn;
    }

    public boolean isHelperBtnDisable() {
        return helperBtnDisable;
    }

    public void setHelperBtnDisable(boolean helperBtnDisable) {
        this.helperBtnDisable = helperBtnDisable;
    }
}
