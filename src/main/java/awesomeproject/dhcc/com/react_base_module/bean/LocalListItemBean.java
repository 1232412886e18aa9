/*
 * Holds one text; setContent calls forceUpdate so the row redraws with the new content.
 */
package awesomeproject.dhcc.com.react_base_module.bean;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * One detail row of the shown entry.
 */
public class LocalListItemBean extends BaseBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        forceUpdate();
    }
}
