/*
 * Describes one checkbox read from JSON (CheckboxId, Label, InitialState, Type) and passes it
 * between Android components as a Parcelable. Writing and reading both go checkboxId, label,
 * initialState, type. Reordering one side alone would shift every value into the wrong field.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Checkbox implements Parcelable {

    @SerializedName("CheckboxId")
    @Expose
    private String checkboxId;
    @SerializedName("Label")
    @Expose
    private String label;
    /**
     * Boxed Boolean, so a missing InitialState key leaves this null rather than false; callers of
     * getInitialState must allow for null.
     */
    @SerializedName("InitialState")
    @Expose
    private Boolean initialState;
    @SerializedName("Type")
    @Expose
    private String type;

    public final static Parcelable.Creator<Checkbox> CREATOR = new Creator<Checkbox>() {

        @SuppressWarnings({
                "unchecked"
        })
        public Checkbox createFromParcel(Parcel in) {
            Checkbox instance = new Checkbox();
            instance.checkboxId = ((String) in.readValue((String.class.getClassLoader())));
            instance.label = ((String) in.readValue((String.class.getClassLoader())));
            instance.initialState  = ((Boolean) in.readValue((String.class.getClassLoader())));
            instance.type = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Checkbox[] newArray(int size) {
            return (new Checkbox[size]);
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCheckboxId() {
        return checkboxId;
    }

    public Boolean getInitialState() {
        return initialState;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    /**
     * writeValue tags each value with its type, which lets null strings and a null Boolean be read
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(checkboxId);
        dest.writeValue(label);
        dest.writeValue(initialState);
        dest.writeValue(type);
    }

}
