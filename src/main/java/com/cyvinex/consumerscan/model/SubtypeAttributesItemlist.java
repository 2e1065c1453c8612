/*
 * Holds the display and behaviour settings for a selectable item list: flags for multi-select and
 * mandatory selection, a default value, a sort flag, a search-field setting and its placeholder
 * text, the data source, the style, a nothing-found text and an icon pack. Gson maps all ten as
 * strings from their @SerializedName keys, so the flag values stay as the text from JSON.
 * writeToParcel and CREATOR.createFromParcel handle the ten values in declaration order, and the
 * two sides have to change together.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubtypeAttributesItemlist implements Parcelable {
    /**
     * This and the other flags, such as selectionMandatory, are stored as received; nothing in
     * this class parses them into booleans.
     */
    @SerializedName("MultiSelect")
    @Expose
    private String multiSelect;

    @SerializedName("SelectionMandatory")
    @Expose
    private String selectionMandatory;

    @SerializedName("DefaultValue")
    @Expose
    private String defaultValue;

    @SerializedName("Sorted")
    @Expose
    private String sorted;

    @SerializedName("SearchField")
    @Expose
    private String searchField;

    @SerializedName("SearchFieldEmptyText")
    @Expose
    private String searchFieldEmptyText;

    @SerializedName("Source")
    @Expose
    private String source;

    @SerializedName("Style")
    @Expose
    private String style;

    @SerializedName("NothingFoundText")
    @Expose
    private String nothingFoundText;

    /**
     * Starts as an empty string, so an object built without IconPack in JSON returns "" rather
     * than null; a parcel round trip keeps whatever was written, including null if
     * setIconPack(null) was called.
     */
    @SerializedName("IconPack")
    @Expose
    private String iconPack = "";


    public String getMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(String multiSelect) {
        this.multiSelect = multiSelect;
    }

    public String getSelectionMandatory() {
        return selectionMandatory;
    }

    public void setSelectionMandatory(String selectionMandatory) {
        this.selectionMandatory = selectionMandatory;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getSorted() {
        return sorted;
    }

    public void setSorted(String sorted) {
        this.sorted = sorted;
    }

    public String getSearchField() {
        return searchField;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public String getSearchFieldEmptyText() {
        return searchFieldEmptyText;
    }

    public void setSearchFieldEmptyText(String searchFieldEmptyText) {
        this.searchFieldEmptyText = searchFieldEmptyText;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getNothingFoundText() {
        return nothingFoundText;
    }

    public void setNothingFoundText(String nothingFoundText) {
        this.nothingFoundText = nothingFoundText;
    }

    public String getIconPack() {
        return iconPack;
    }

    public void setIconPack(String iconPack) {
        this.iconPack = iconPack;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each string, so null fields survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(multiSelect);
        dest.writeValue(selectionMandatory);
        dest.writeValue(defaultValue);
        dest.writeValue(sorted);
        dest.writeValue(searchField);
        dest.writeValue(searchFieldEmptyText);
        dest.writeValue(source);
        dest.writeValue(style);
        dest.writeValue(nothingFoundText);
        dest.writeValue(iconPack);
    }

    public static final Parcelable.Creator<SubtypeAttributesItemlist> CREATOR = new Parcelable.Creator<SubtypeAttributesItemlist>() {
        public SubtypeAttributesItemlist createFromParcel(Parcel in) {

            // The no-argument constructor sets iconPack to "", but the last read below always
            // replaces it with the parcelled value.
            final SubtypeAttributesItemlist subtypeAttributesItemlist = new SubtypeAttributesItemlist();

            subtypeAttributesItemlist.multiSelect = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesItemlist.selectionMandatory = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesItemlist.defaultValue = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesItemlist.sorted = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesItemlist.searchField = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesItemlist.searchFieldEmptyText = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesItemlist.source = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesItemlist.style = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesItemlist.nothingFoundText = (String) in.readValue(String.class.getClassLoader());
            subtypeAttributesItemlist.iconPack = (String) in.readValue(String.class.getClassLoader());

            return subtypeAttributesItemlist;
        }

        // Returns an array of the requested size with every slot null, as Parcelable.Creator
        // requires.
        public SubtypeAttributesItemlist[] newArray(int size) {
            return new SubtypeAttributesItemlist[size];
        }

    };

}
