/*
 * Carries one row of a city list: either a city with its name and pinyin, or a section title.
 */
package com.fenrivan.beanview.bean;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * A city of raw/city, or (type 1) the title of a letter's section, named by that letter.
 */
public class CityBean extends BaseBean {
    private String name;
    private String pinyin;
    private int type;

    /**
     * Leaves type at 0, the city case; name and pinyin are set afterwards.
     */
    public CityBean() {
    }

    /**
     * Makes a section title: the letter becomes the name, type 1 marks it as a title, and pinyin
     * stays null.
     */
    public CityBean(String letter) {
        this.name = letter;
        this.type = 1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
