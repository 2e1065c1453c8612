/*
 * Carries the selection settings of a survey control as strings mapped by Gson. They cover
 * multi-select, whether a selection is mandatory, a default value, sorting, search field texts,
 * source, style, icon pack and collapsing. All twelve fields travel through the parcel.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectionAttributes implements Parcelable{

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
@SerializedName("NothingFoundText")
@Expose
private String nothingFoundText;
@SerializedName("Style")
@Expose
private String style;
@SerializedName("IconPack")
@Expose
private String iconPack="";
@SerializedName("Collapsible")
@Expose
private String collapsible;
@SerializedName("StartCollapsed")
@Expose
private String startCollapsed;

/**
 * Reads twelve values in the order they were written. style comes before nothingFoundText both
 * here and in writeToParcel, unlike in the field declarations. Reordering in only one place would
 * swap those two values.
 */
public static final Creator<SelectionAttributes> CREATOR = new Creator<SelectionAttributes>() {
    @Override
    public SelectionAttributes createFromParcel(Parcel in) {
        SelectionAttributes fields=new SelectionAttributes();
        fields.multiSelect = (String) in.readValue(String.class.getClassLoader());
        fields.selectionMandatory= (String) in.readValue(String.class.getClassLoader());
        fields.defaultValue= (String) in.readValue(String.class.getClassLoader());
        fields.sorted= (String) in.readValue(String.class.getClassLoader());
        fields.searchField= (String) in.readValue(String.class.getClassLoader());
        fields.searchFieldEmptyText= (String) in.readValue(String.class.getClassLoader());
        fields.source= (String) in.readValue(String.class.getClassLoader());
        fields.style= (String) in.readValue(String.class.getClassLoader());
        fields.nothingFoundText= (String) in.readValue(String.class.getClassLoader());
        // iconPack is replaced by whatever value was written, so its field default does not
        // survive unparcelling.
        fields.iconPack= (String) in.readValue(String.class.getClassLoader());
        fields.collapsible= (String) in.readValue(String.class.getClassLoader());
        fields.startCollapsed= (String) in.readValue(String.class.getClassLoader());
        return  fields;
    }

    @Override
    public SelectionAttributes[] newArray(int size) {
        return new SelectionAttributes[size];
    }
};

public String getIconPack() {
        return iconPack;
    }

public String getMultiSelect() {
return multiSelect;
}

    public String getNothingFoundText() {
        return nothingFoundText;
    }

    public String getSearchField() {
        return searchField;
    }

    public String getSearchFieldEmptyText() {
        return searchFieldEmptyText;
    }

    public String getSelectionMandatory() {
        return selectionMandatory;
    }

    public String getSorted() {
        return sorted;
    }

    public String getStyle() {
        return style;
    }

    public String getCollapsible() {
        return collapsible;
    }

    public String getStartCollapsed() {
        return startCollapsed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field goes through writeValue, so any null field comes back as null. Each line
        // must keep its position to match the reads in createFromParcel.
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
        dest.writeValue(collapsible);
        dest.writeValue(startCollapsed);
    }
}
