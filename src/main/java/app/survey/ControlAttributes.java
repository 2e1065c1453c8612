/*
 * Groups the attribute blocks of one survey control, filled from JSON by Gson and passed between
 * components as a Parcelable. The nested objects go through the parcel in a fixed order that
 * writeToParcel and createFromParcel share.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ControlAttributes implements Parcelable{

@SerializedName("CommonAttributes")
@Expose
private Screen commonAttributes;
@SerializedName("CheckBox")
@Expose
private Checkbox checkBox=null ;
@SerializedName("SubtypeAttributes")
@Expose
private MessageContent subtypeAttributes;
@SerializedName("Buttons")
@Expose
private List<ButtonItem> buttons = null;
@SerializedName("OptionalAttributes")
@Expose
private QuestionProgress optionalAttributes;

/**
* 
* @return
* The commonAttributes
*/
public Screen getCommonAttributes() {
return commonAttributes;
}


    public static final Creator<ControlAttributes> CREATOR = new Creator<ControlAttributes>() {
        @Override
        public ControlAttributes createFromParcel(Parcel in) {
            ControlAttributes controlAttributes = new ControlAttributes();
            // Each nested object is restored by readValue using its own class's loader, in the
            // order writeToParcel wrote them. buttons comes between subtypeAttributes and
            // optionalAttributes.
            controlAttributes.commonAttributes = (Screen) in.readValue(Screen.class.getClassLoader());
            controlAttributes.checkBox = (Checkbox) in.readValue(Checkbox.class.getClassLoader());
            controlAttributes.subtypeAttributes = (MessageContent) in.readValue(MessageContent.class.getClassLoader());
            // After unparcelling, buttons is a new ArrayList that readList fills in place, using
            // ButtonItem's loader for the items.
            controlAttributes.buttons = new ArrayList<>();
            in.readList(controlAttributes.buttons, ButtonItem.class.getClassLoader());
            controlAttributes.optionalAttributes = (QuestionProgress) in.readValue(QuestionProgress.class.getClassLoader());
            return controlAttributes;


        }

        @Override
        public ControlAttributes[] newArray(int size) {
            return new ControlAttributes[size];
        }
    };

    public List<ButtonItem> getButtons() {
    return buttons;
}

    public Checkbox getCheckBox() {
    return checkBox;
}

    public MessageContent getSubtypeAttributes() {
        return subtypeAttributes;
    }

    public QuestionProgress getOptionalAttributes() {
        return optionalAttributes;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records each object's type, so every nested type here must be one that Parcel
        // can write.
        dest.writeValue(commonAttributes);
        dest.writeValue(checkBox);
        dest.writeValue(subtypeAttributes);
        dest.writeList(buttons);
        dest.writeValue(optionalAttributes);

    }
}
