/*
 * Describes a paged view: the resource ids of bound views, a list of items, an auto-recycle flag
 * and an interval in seconds that defaults to 5. Being Parcelable, it can travel through an
 * Android Parcel. The id array is written first and the list second, as a JSON string, and both
 * are read back in that order.
 */
package com.fenrivan.beanview.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrivan.beanview.helper.DhcJSON;
import com.fenrivan.framework.beanview.BaseBean;

import java.util.List;

public class ViewPageBean extends BaseBean implements Parcelable {
    private int[] bindViews;
    private List<? extends Object> list;
    private boolean autoRecycle;
    private int seconds = 5;

    public ViewPageBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: first the int array, then the string that
     * DhcJSON.parseArray turns back into the list.
     */
    protected ViewPageBean(Parcel in) {
        this.bindViews = in.createIntArray();
        list = DhcJSON.parseArray(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(bindViews);
        // The list travels as text made by DhcJSON.toDhcJsonString. Its counterpart is the
        // parseArray call in the constructor.
        dest.writeString(DhcJSON.toDhcJsonString(list));
    }


    public int[] getBindViews() {
        return bindViews;
    }

    public void setBindViews(int... bindViews) {
        this.bindViews = bindViews;
    }

    public List<? extends Object> getList() {
        return list;
    }

    public void setList(List<? extends Object> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Required by Parcelable. createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<ViewPageBean> CREATOR = new Creator<ViewPageBean>() {
        @Override
        public ViewPageBean createFromParcel(Parcel in) {
            return new ViewPageBean(in);
        }

        @Override
        public ViewPageBean[] newArray(int size) {
            return new ViewPageBean[size];
        }
    };

    public boolean isAutoRecycle() {
        return autoRecycle;
    }

    public void setAutoRecycle(boolean autoRecycle) {
        this.autoRecycle = autoRecycle;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
