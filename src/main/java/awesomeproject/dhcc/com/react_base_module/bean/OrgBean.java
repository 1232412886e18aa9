package awesomeproject.dhcc.com.react_base_module.bean;

import com.fenrivan.beanview.bean.form.ButtonBean;

/**
 * The edit form's save button.
 */
public class OrgBean extends ButtonBean {
}
