/*
 * Writes and reads a page maker of any subclass, so one Creator serves all of them. The reading
 * side builds a fresh maker through getPageDataMaker and then lets it read its own fields.
 */
package com.fenrivan.framework.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels any PageDataMaker: its class name, its extras, then what the maker writes itself.
 */
public class ParcelWrapper<T extends PageDataMaker> implements Parcelable {
    private T parcelable;

    public ParcelWrapper(T parcelable) {
        this.parcelable = parcelable;
    }

    protected ParcelWrapper(Parcel in) {
        Class<T> clazz;
        try {
            clazz = (Class<T>) Class.forName(in.readString());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        // Read order must match writeToParcel: class name, extras, then the maker's own data; a
        // null bundle becomes an empty one.
        Bundle extras = in.readBundle(clazz.getClassLoader());
        parcelable = PageDataMaker.getPageDataMaker(clazz, extras == null ? new Bundle() : extras);
        parcelable.readFromParcel(in, clazz.getClassLoader());
    }

    public T getParcelable() {
        return parcelable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parcelable.getClass().getName());
        dest.writeBundle(parcelable.extras);
        parcelable.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * PageActivity's readParcelable uses this Creator to rebuild each saved page.
     */
    public static final Creator<ParcelWrapper> CREATOR = new Creator<ParcelWrapper>() {
        @Override
        public ParcelWrapper createFromParcel(Parcel in) {
            return new ParcelWrapper(in);
        }

        @Override
        public ParcelWrapper[] newArray(int size) {
            return new ParcelWrapper[size];
        }
    };
}
