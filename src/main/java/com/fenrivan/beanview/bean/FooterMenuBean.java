/*
 * Holds the state of one footer menu entry: a message count, selected and unselected icons, a
 * label, a selection flag and the name of a page data maker. The name is stored as a plain string,
 * and getPageDataMakerInstance turns it into a PageDataMaker object on first use and keeps that
 * object afterwards.
 */
package com.fenrivan.beanview.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.beanview.BaseBean;

public class FooterMenuBean extends BaseBean {

    private int msgNum;
    private String selIcon;
    private String unSelIcon;
    private boolean select;
    private boolean noNumMsg;
    private String text;
    private String pageDataMaker;
    private PageDataMaker pageDataMakerInstance;


    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public String getSelIcon() {
        return selIcon;
    }

    public void setSelIcon(String selIcon) {
        this.selIcon = selIcon;
    }

    public String getUnSelIcon() {
        return unSelIcon;
    }

    public void setUnSelIcon(String unSelIcon) {
        this.unSelIcon = unSelIcon;
    }

    public boolean isNoNumMsg() {
        return noNumMsg;
    }

    public void setNoNumMsg(boolean noNumMsg) {
        this.noNumMsg = noNumMsg;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPageDataMaker() {
        return pageDataMaker;
    }

    public void setPageDataMaker(String pageDataMaker) {
        this.pageDataMaker = pageDataMaker;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        // Of all the setters here, only the selection setter also calls the inherited forceUpdate.
        this.select = select;
        forceUpdate();
    }


    /**
     * Left out of fastjson output, so only the maker's name string is serialized. While the cache
     * is null, each call asks PageDataMaker.getPageDataMaker for the stored name. Once the call
     * returns non-null, that object is reused, so changing pageDataMaker afterwards has no effect
     * on it unless setPageDataMakerInstance replaces it.
     */
    @JSONField(serialize = false)
    public PageDataMaker getPageDataMakerInstance() {
        if(pageDataMakerInstance==null){

            pageDataMakerInstance = PageDataMaker.getPageDataMaker(pageDataMaker);
        }
        return pageDataMakerInstance;
    }

    public void setPageDataMakerInstance(PageDataMaker pageDataMakerInstance) {
        this.pageDataMakerInstance = pageDataMakerInstance;
    }
}
