/*
 * A ButtonBean whose text is set to a fixed label when it is constructed.
 */
package awesomeproject.dhcc.com.react_base_module.bean;

import com.fenrivan.beanview.bean.form.ButtonBean;

/**
 * The button that links the list and the home page.
 */
public class LinkBtnBean extends ButtonBean {
    public LinkBtnBean() {
        setText("首页");
    }
}
