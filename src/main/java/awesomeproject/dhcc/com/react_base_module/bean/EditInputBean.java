package awesomeproject.dhcc.com.react_base_module.bean;

import com.fenrivan.beanview.bean.form.InputBean;

/**
 * A field of the edit form.
 */
public class EditInputBean extends InputBean {
}
