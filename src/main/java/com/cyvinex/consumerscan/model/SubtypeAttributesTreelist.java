/*
 * Configures a searchable list step: texts for an empty result, the search hint and a show-last
 * option, a maximum entry count, a file name, a search field, a list of SearchCode items and a
 * style string. Gson fills the fields from JSON, and the Parcelable code moves them between
 * components. writeToParcel writes seven values and one list in a fixed order. createFromParcel
 * starts from a fresh instance and reads them back in that same order, mostly through the setters.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvinex.consumerscan.model.treelist.SearchCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubtypeAttributesTreelist implements Parcelable {

    @Expose
    @SerializedName("NothingFoundText")
    private String nothingFoundText;
    @Expose
    @SerializedName("SearchFieldEmptyText")
    private String searchFieldEmptyText;
    @Expose
    @SerializedName("ShowLastText")
    private String showLastText;
    /**
     * Mapped from the JSON key "MaxEntries". It holds -100 until something sets it, for example
     * when an instance is built with the no-argument constructor and no count is supplied.
     */
    @Expose
    @SerializedName("MaxEntries")
    private Integer entries = -100;
    @Expose
    @SerializedName("File")
    private String file;
    @Expose
    @SerializedName("SearchField")
    private String searchField;
    @Expose
    @SerializedName("SearchCodes")
    private List<SearchCode> searchCodes = new ArrayList<>();
    @Expose
    @SerializedName("Style")
    private String style = "";

    public String getNothingFoundText() {
        return nothingFoundText;
    }

    public void setNothingFoundText(String nothingFoundText) {
        this.nothingFoundText = nothingFoundText;
    }

    public String getSearchFieldEmptyText() {
        return searchFieldEmptyText;
    }

    public void setSearchFieldEmptyText(String searchFieldEmptyText) {
        this.searchFieldEmptyText = searchFieldEmptyText;
    }

    public String getShowLastText() {
        return showLastText;
    }

    public void setShowLastText(String showLastText) {
        this.showLastText = showLastText;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getSearchField() {
        return searchField;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public Integer getEntries() {
        return entries;
    }

    public void setEntries(Integer entries) {
        this.entries = entries;
    }

    public List<SearchCode> getSearchCodes() {
        return searchCodes;
    }

    public void setSearchCodes(List<SearchCode> searchCodes) {
        this.searchCodes = searchCodes;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Implementation for {@link Parcelable} to pass object by parcel
     */

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(nothingFoundText);
        out.writeValue(searchFieldEmptyText);
        out.writeValue(showLastText);
        out.writeValue(entries);
        out.writeValue(file);
        out.writeValue(searchField);
        // writeList stores the size followed by each element, so the reader must call readList at
        // this same position, between searchField and style.
        out.writeList(searchCodes);
        out.writeValue(style);
    }

    public static final Parcelable.Creator<SubtypeAttributesTreelist> CREATOR = new Parcelable.Creator<SubtypeAttributesTreelist>() {

        @Override
        public SubtypeAttributesTreelist createFromParcel(Parcel in) {
            // The new instance carries the field defaults (entries -100, an empty code list, an
            // empty style) until the reads below overwrite them.
            SubtypeAttributesTreelist instance = new SubtypeAttributesTreelist();
            instance.nothingFoundText = ((String) in.readValue((String.class.getClassLoader())));
            instance.setSearchFieldEmptyText((String) in.readValue((String.class.getClassLoader())));
            instance.setShowLastText((String) in.readValue((String.class.getClassLoader())));
            // The Integer written from entries comes back boxed. An entries value written as null
            // is read back as null and stored that way, replacing the -100 default.
            instance.setEntries((Integer) in.readValue((String.class.getClassLoader())));
            instance.setFile((String) in.readValue((String.class.getClassLoader())));
            instance.setSearchField((String) in.readValue((String.class.getClassLoader())));
            // Appends to the list created by the field initializer, so the instance ends up
            // holding exactly the parcelled codes.
            in.readList(instance.getSearchCodes(), SearchCode.class.getClassLoader());
            instance.setStyle((String) in.readValue((String.class.getClassLoader())));

            return instance;
        }

        @Override
        public SubtypeAttributesTreelist[] newArray(int size) {
            return (new SubtypeAttributesTreelist[size]);
        }

    };
}
