/*
 * Adds no fields to ButtonBean; only its class tells it apart.
 */
package awesomeproject.dhcc.com.react_base_module.bean;

import com.fenrivan.beanview.bean.form.ButtonBean;

public class HomeBtnBean extends ButtonBean {
}
