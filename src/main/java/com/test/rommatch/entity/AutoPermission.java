/*
 * Carries one permission's id, display name and status, and flattens them to a Parcel so lists can
 * travel as intent extras.
 */
package com.test.rommatch.entity;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PermissionStatusItem;

/**
 * One permission on the repair screen. Status: 1 granted, 2 skipped, 3 not granted.
 */
public class AutoPermission implements Parcelable, PermissionStatusItem {

    private final int id;
    private final String name;
    private int status;

    public AutoPermission(int id, String name, int status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    /**
     * Reads in the order writeToParcel writes, id then name then status; changing one order
     * without the other mixes up the values.
     */
    protected AutoPermission(Parcel in) {
        id = in.readInt();
        name = in.readString();
        status = in.readInt();
    }

    @Override
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Status is the only field that can change after construction.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AutoPermission> CREATOR = new Creator<AutoPermission>() {
        @Override
        public AutoPermission createFromParcel(Parcel in) {
            return new AutoPermission(in);
        }

        @Override
        public AutoPermission[] newArray(int size) {
            return new AutoPermission[size];
        }
    };
}
