package awesomeproject.dhcc.com.react_base_module.bean;

import com.fenrivan.beanview.bean.HeaderBean;

/**
 * The entry's name as home's header.
 */
public class EditTitleBean extends HeaderBean {
}
