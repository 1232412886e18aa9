/*
 * Adds the tab's text to the selected, open and colour state of TabCustomBaseBean; the no-argument
 * constructor leaves the text null.
 */
package com.fenrivan.beanview.bean.util;

/**
 * A drop-down tab: a text with an arrow.
 */
public class DropTabBean extends TabCustomBaseBean {
    private String text;

    public DropTabBean() {
    }

    public DropTabBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
