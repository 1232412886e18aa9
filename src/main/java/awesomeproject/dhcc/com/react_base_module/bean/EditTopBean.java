/*
 * Holds the header state that EditTopBeanView draws: the title, the image's drawable name, the
 * delete flag and the code its delete control posts.
 */
package awesomeproject.dhcc.com.react_base_module.bean;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * Header of the list and edit pages: title, image (a drawable name) and, when delete is on, a
 * delete control posting deleteQueryCode.
 */
public class EditTopBean extends BaseBean {
    private String title;
    private String imgUrl;
    /**
     * False by default, which hides the delete control.
     */
    private boolean delete;
    private String deleteQueryCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // Only this setter calls forceUpdate; after the other setters, the caller must trigger the
        // redraw.
        forceUpdate();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public String getDeleteQueryCode() {
        return deleteQueryCode;
    }

    public void setDeleteQueryCode(String deleteQueryCode) {
        this.deleteQueryCode = deleteQueryCode;
    }
}
