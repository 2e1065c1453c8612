/*
 * Holds search settings that Gson reads from JSON: several display texts, a file name, an entry
 * limit, a list of search codes, a field name and a style. It also parcels them. CREATOR builds an
 * instance with the implicit no-args constructor, so the field initializers run before any parcel
 * values are assigned. The parcel order differs from the declaration order: maxEntries comes
 * before file, and searchCodes comes near the end. Only writeToParcel and createFromParcel need to
 * agree on it.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import com.cyvinex.consumerscan.model.treelist.SearchCode;

public class SearchConfig implements Parcelable {
    @SerializedName("NothingFoundText")
    @Expose
    private String nothingFoundText;
    @SerializedName("SearchFieldEmptyText")
    @Expose
    private String searchFieldEmptyText;
    @SerializedName("ShowLastText")
    @Expose
    private String showLastText;
    @SerializedName("File")
    @Expose
    private String file;
    @SerializedName("MaxEntries")
    @Expose
    private Integer maxEntries = -100;
    @SerializedName("SearchCodes")
    @Expose
    private List<SearchCode> searchCodes = new ArrayList<>();
    @SerializedName("SearchField")
    @Expose
    private String searchField;
    @SerializedName("Style")
    @Expose
    private String style = "";

    public Integer getMaxEntries() {
        return maxEntries;
    }

    public String getFile() {
        return file;
    }

    public String getNothingFoundText() {
        return nothingFoundText;
    }

    public List<SearchCode> getSearchCodes() {
        return searchCodes;
    }

    public String getSearchField() {
        return searchField;
    }

    public static final Creator<SearchConfig> CREATOR = new Creator<SearchConfig>() {
        @Override
        public SearchConfig createFromParcel(Parcel in) {
            SearchConfig searchConfig = new SearchConfig();
            searchConfig.nothingFoundText = (String) in.readValue((String.class.getClassLoader()));
            searchConfig.searchFieldEmptyText = (String) in.readValue((String.class.getClassLoader()));
            searchConfig.showLastText = (String) in.readValue((String.class.getClassLoader()));
            searchConfig.maxEntries = (Integer) in.readValue((String.class.getClassLoader()));
            searchConfig.file = (String) in.readValue((String.class.getClassLoader()));
            searchConfig.searchField = (String) in.readValue((String.class.getClassLoader()));
            // readList adds to the existing list rather than replacing it. On this fresh instance
            // that list is empty, so it ends up holding exactly the written codes.
            in.readList(searchConfig.searchCodes, SearchCode.class.getClassLoader());
            searchConfig.style = (String) in.readValue((String.class.getClassLoader()));
            return searchConfig;
        }

        @Override
        public SearchConfig[] newArray(int size) {
            return new SearchConfig[size];
        }
    };

    public String getSearchFieldEmptyText() {
        return searchFieldEmptyText;
    }

    public String getShowLastText() {
        return showLastText;
    }

    public String getStyle() {
        return style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(nothingFoundText);
        dest.writeValue(searchFieldEmptyText);
        dest.writeValue(showLastText);
        dest.writeValue(maxEntries);
        dest.writeValue(file);
        dest.writeValue(searchField);
        // searchCodes is written between searchField and style, and createFromParcel reads it at
        // the same point.
        dest.writeList(searchCodes);
        dest.writeValue(style);
    }
}
