package com.cyvinex.consumerscan.model.treelist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One node of a tree list. A node with immediateChildren set and a non-empty children list opens
 * the next level; any other node is a leaf and is submitted as the answer.
 */
public class Child implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Code")
    private String code;

    @Expose
    @SerializedName("Icon")
    private String icon;

    /**
     * Fallback icon, used only when icon is null or empty.
     */
    @Expose
    @SerializedName("icon_bk")
    private String iconBk;

    @Expose
    @SerializedName("IconPack")
    private String iconPack;

    @Expose
    @SerializedName("ParentCatName")
    private String parentCatName;

    /**
     * Kept as text; the list fragment reads it with toInt().
     */
    @Expose
    @SerializedName("Level")
    private String level;

    /**
     * Only tested against null: a non-null value marks a node with a next level.
     */
    @Expose
    @SerializedName("ImmediateChildren")
    private String immediateChildren;

    @Expose
    @SerializedName("Children")
    private List<Child> children = null;

    public Child() {
    }

    /**
     * Reads in the order writeToParcel writes. A null children list comes back empty.
     */
    protected Child(Parcel in) {
        name = (String) in.readValue(String.class.getClassLoader());
        code = (String) in.readValue(String.class.getClassLoader());
        icon = (String) in.readValue(String.class.getClassLoader());
        iconBk = (String) in.readValue(String.class.getClassLoader());
        iconPack = (String) in.readValue(String.class.getClassLoader());
        parentCatName = (String) in.readValue(String.class.getClassLoader());
        level = (String) in.readValue(String.class.getClassLoader());
        immediateChildren = (String) in.readValue(String.class.getClassLoader());
        children = new ArrayList<>();
        in.readList(children, Child.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconBk() {
        return iconBk;
    }

    public String getIconPack() {
        return iconPack;
    }

    public String getParentCatName() {
        return parentCatName;
    }

    public String getLevel() {
        return level;
    }

    public String getImmediateChildren() {
        return immediateChildren;
    }

    public List<Child> getChildren() {
        return children;
    }

    /**
     * Nodes are equal when their names match, so a Child holding only a name finds the full node
     * with contains().
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Child) {
            return name != null && name.equals(((Child) obj).name);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(code);
        dest.writeValue(icon);
        dest.writeValue(iconBk);
        dest.writeValue(iconPack);
        dest.writeValue(parentCatName);
        dest.writeValue(level);
        dest.writeValue(immediateChildren);
        dest.writeList(children);
    }

    public static final Parcelable.Creator<Child> CREATOR = new Parcelable.Creator<Child>() {
        @Override
        public Child createFromParcel(Parcel in) {
            return new Child(in);
        }

        @Override
        public Child[] newArray(int size) {
            return new Child[size];
        }
    };
}
