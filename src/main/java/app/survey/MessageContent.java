/*
 * Holds a survey message block: its text, picture, type and the names of questions to persist. It
 * is filled from JSON by Gson and parcelled in the order message, picture, type, then the list.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageContent implements Parcelable{


@SerializedName("Message")
@Expose
private String message;
@SerializedName("Picture")
@Expose
private String picture;
@SerializedName("Type")
@Expose
private String type;
@SerializedName("PersistQuestions")
@Expose
private List<String> persistQuestions = null;

public static final Creator<MessageContent> CREATOR = new Creator<MessageContent>() {
    @Override
    public MessageContent createFromParcel(Parcel in) {
        MessageContent content=new MessageContent();
        content.message = (String) in.readValue(String.class.getClassLoader());
        content.picture = (String) in.readValue(String.class.getClassLoader());
        content.type =(String) in.readValue(String.class.getClassLoader());
        // After unparcelling, persistQuestions is a new list that readList fills in place.
        content.persistQuestions = new ArrayList<>();
        in.readList(content.persistQuestions, String.class.getClassLoader());
        return  content;
    }

    @Override
    public MessageContent[] newArray(int size) {
        return new MessageContent[size];
    }
};

public String getMessage() {
return message;
}

    public String getPicture() {
        return picture;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each string goes through writeValue, so a null message, picture or type comes back as
        // null.
        dest.writeValue(message);
        dest.writeValue(picture);
        dest.writeValue(type);
        dest.writeList(persistQuestions);
    }
}
