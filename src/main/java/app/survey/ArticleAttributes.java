/*
 * Describes one article entry with icon pack, icon tag, label, check label and tag, description
 * tag and type strings, filled by Gson from the matching capitalized keys or rebuilt from a
 * Parcel. Value equality covers all seven strings, and hashCode folds in the same seven, so two
 * equal instances also hash alike and can share a set or map key. toString prints every field for
 * debugging and shows nulls as <null>.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticleAttributes implements Parcelable {
    public static final Creator<ArticleAttributes> CREATOR = new Creator<ArticleAttributes>() {
        @Override
        public ArticleAttributes createFromParcel(Parcel in) {
            return new ArticleAttributes(in);
        }

        @Override
        public ArticleAttributes[] newArray(int size) {
            return new ArticleAttributes[size];
        }
    };
    @Expose @SerializedName("ArticleIconPack")
    private String articleIconPack;
    @Expose @SerializedName("ArticleIconTag")
    private String articleIconTag;
    @Expose @SerializedName("DescriptionTag")
    private String descriptionTag;
    @Expose @SerializedName("CheckLabel")
    private String checkLabel;
    @Expose @SerializedName("ArticleLabel")
    private String articleLabel;
    @Expose @SerializedName("CheckTag")
    private String checkTag;
    @Expose @SerializedName("Type")
    private String type;

    /**
     * Declared explicitly because the Parcel constructor would otherwise remove the implicit
     * default one; Gson uses a no-argument constructor when one exists.
     */
    public ArticleAttributes() {
    }

    /**
     * Reads the seven strings in the same order writeToParcel writes them; each readValue returns
     * null wherever a null was written.
     */
    protected ArticleAttributes(Parcel in) {
        articleIconPack = (String) in.readValue(String.class.getClassLoader());
        articleIconTag = (String) in.readValue(String.class.getClassLoader());
        descriptionTag = (String) in.readValue(String.class.getClassLoader());
        checkLabel = (String) in.readValue(String.class.getClassLoader());
        articleLabel = (String) in.readValue(String.class.getClassLoader());
        checkTag = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
    }

    public String getArticleIconPack() {
        return articleIconPack;
    }

    public String getArticleLabel() {
        return articleLabel;
    }

    public String getCheckLabel() {
        return checkLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference short-cuts to true; anything that is not an ArticleAttributes,
        // including null, is unequal because instanceof is false for null.
        if (other == this) {
            return true;
        }
        if ((other instanceof ArticleAttributes) == false) {
            return false;
        }
        ArticleAttributes rhs = ((ArticleAttributes) other);
        // Each field matches when both sides are null (the == test) or the left side is non-null
        // and equals the right. For example, checkTag null against "x" fails both tests, so the
        // objects differ.
        return ((((((((this.articleIconPack == rhs.articleIconPack) || ((this.articleIconPack != null) && this.articleIconPack.equals(rhs.articleIconPack))) && ((this.descriptionTag == rhs.descriptionTag) || ((this.descriptionTag != null) && this.descriptionTag.equals(rhs.descriptionTag)))) && ((this.articleLabel == rhs.articleLabel) || ((this.articleLabel != null) && this.articleLabel.equals(rhs.articleLabel)))) && ((this.checkTag == rhs.checkTag) || ((this.checkTag != null) && this.checkTag.equals(rhs.checkTag)))) && ((this.checkLabel == rhs.checkLabel) || ((this.checkLabel != null) && this.checkLabel.equals(rhs.checkLabel)))) && ((this.articleIconTag == rhs.articleIconTag) || ((this.articleIconTag != null) && this.articleIconTag.equals(rhs.articleIconTag)))) && ((this.type == rhs.type) || ((this.type!= null) && this.type.equals(rhs.type))));
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each of the seven fields, multiplies by 31 before adding that
        // field's hash, using 0 for null. The order matters, so the same value in a different
        // field gives a different hash. With every field null the result is 31^7, which wraps in
        // int arithmetic to 1742810335.
        int hash = 1;
        hash *= 31;
        hash += (null == articleIconPack ? 0 : articleIconPack.hashCode());
        hash *= 31;
        hash += (null == descriptionTag ? 0 : descriptionTag.hashCode());
        hash *= 31;
        hash += (null == articleLabel ? 0 : articleLabel.hashCode());
        hash *= 31;
        hash += (null == checkTag ? 0 : checkTag.hashCode());
        hash *= 31;
        hash += (null == checkLabel ? 0 : checkLabel.hashCode());
        hash *= 31;
        hash += (null == articleIconTag ? 0 : articleIconTag.hashCode());
        hash *= 31;
        hash += (null == type ? 0 : type.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix is the class name, '@' and the identity hash in hex, so two equal instances
        // still print differently.
        sb.append(ArticleAttributes.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("articleIconPack");
        sb.append('=');
        sb.append(((this.articleIconPack == null) ? "<null>" : this.articleIconPack));
        sb.append(',');
        sb.append("articleIconTag");
        sb.append('=');
        sb.append(((this.articleIconTag == null) ? "<null>" : this.articleIconTag));
        sb.append(',');
        sb.append("descriptionTag");
        sb.append('=');
        sb.append(((this.descriptionTag == null) ? "<null>" : this.descriptionTag));
        sb.append(',');
        sb.append("checkLabel");
        sb.append('=');
        sb.append(((this.checkLabel == null) ? "<null>" : this.checkLabel));
        sb.append(',');
        sb.append("articleLabel");
        sb.append('=');
        sb.append(((this.articleLabel == null) ? "<null>" : this.articleLabel));
        sb.append(',');
        sb.append("checkTag");
        sb.append('=');
        sb.append(((this.checkTag == null) ? "<null>" : this.checkTag));
        sb.append(',');
        sb.append("type");
        sb.append('=');
        sb.append(((this.type == null) ? "<null>" : this.type));
        sb.append(',');
        // Every field append ends with a comma; this step turns the last one into the closing
        // bracket, giving for example ...checkTag=<null>,type=<null>].
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract read by the Parcel constructor; a new field must be
        // added at the same position in both.
        dest.writeValue(articleIconPack);
        dest.writeValue(articleIconTag);
        dest.writeValue(descriptionTag);
        dest.writeValue(checkLabel);
        dest.writeValue(articleLabel);
        dest.writeValue(checkTag);
        dest.writeValue(type);
    }
}
