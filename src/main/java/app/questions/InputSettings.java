/*
 * Holds the display settings for an entry form, which Gson parses from the keys named in the
 * annotations: bounds and labels for a count and a price, a currency label and its position, shop
 * and article icons, texts for an edit dialog, and section captions. Callers only read values
 * through getters, and nothing in this class changes them after parsing or unparceling. The Parcel
 * constructor and writeToParcel copy all 24 fields as tagged values in one fixed order, and the
 * two methods must share that order.
 */
package app.questions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InputSettings implements Parcelable {
    /**
     * countTag is filled from JSON and carried through the parcel but has no getter in this class.
     * The same holds for priceTag, descriptionTag and articleIconTag.
     */
    @SerializedName("CountTag")
    @Expose
    private String countTag;
    /**
     * Count and price bounds are boxed Integers, so a key missing from the JSON leaves null rather
     * than 0. Unboxing them into int without a null check throws NullPointerException.
     */
    @SerializedName("CountMin")
    @Expose
    private Integer countMin;
    @SerializedName("CountMax")
    @Expose
    private Integer countMax;
    @SerializedName("CountLabel")
    @Expose
    private String countLabel;
    @SerializedName("PriceTag")
    @Expose
    private String priceTag;
    @SerializedName("PriceMin")
    @Expose
    private Integer priceMin;
    @SerializedName("PriceMax")
    @Expose
    private Integer priceMax;
    /**
     * getPriceDecimalPoints returns this as is, with no default or range applied here, so a null
     * or negative value reaches the caller unchanged.
     */
    @SerializedName("PriceDecimalPoints")
    @Expose
    private Integer priceDecimalPoints;
    @SerializedName("PriceLabel")
    @Expose
    private String priceLabel;
    @SerializedName("CurrencyLabel")
    @Expose
    private String currencyLabel;
    /**
     * A raw string; this class neither checks nor maps its value.
     */
    @SerializedName("CurrencyLabelPos")
    @Expose
    private String currencyLabelPos;
    @SerializedName("DescriptionTag")
    @Expose
    private String descriptionTag;
    @SerializedName("ShopName")
    @Expose
    private String shopName;
    @SerializedName("ShopValue")
    @Expose
    private String shopValue;
    @SerializedName("ShopIcon")
    @Expose
    private String shopIcon;
    @SerializedName("ShopIconPack")
    @Expose
    private String shopIconPack;
    @SerializedName("ArticleIconTag")
    @Expose
    private String articleIconTag;
    @SerializedName("ArticleIconPack")
    @Expose
    private String articleIconPack;
    /**
     * These are the edit dialog texts: caption, delete label, cancel and OK. They are parceled in
     * that order, right after the article icon fields.
     */
    @SerializedName("EditCaption")
    @Expose
    private String editCaption;
    @SerializedName("EditDeleteLabel")
    @Expose
    private String editDeleteLabel;
    @SerializedName("EditCancel")
    @Expose
    private String editCancel;
    @SerializedName("EditOK")
    @Expose
    private String editOk;
    @SerializedName("ShopCaption")
    @Expose
    private String shopCaption;
    @SerializedName("ArticlesCaption")
    @Expose
    private String articlesCaption;

    public String getArticleIconPack() {
        return articleIconPack;
    }

    public String getArticlesCaption() {
        return articlesCaption;
    }

    public String getCountLabel() {
        return countLabel;
    }

    public Integer getCountMax() {
        return countMax;
    }

    public Integer getCountMin() {
        return countMin;
    }

    public String getCurrencyLabel() {
        return currencyLabel;
    }

    public String getCurrencyLabelPos() {
        return currencyLabelPos;
    }

    public String getEditCancel() {
        return editCancel;
    }

    public String getEditCaption() {
        return editCaption;
    }

    public String getEditDeleteLabel() {
        return editDeleteLabel;
    }

    public Integer getPriceDecimalPoints() {
        return priceDecimalPoints;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public Integer getPriceMax() {
        return priceMax;
    }

    public Integer getPriceMin() {
        return priceMin;
    }

    public String getShopCaption() {
        return shopCaption;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShopIconPack() {
        return shopIconPack;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopValue() {
        return shopValue;
    }

    public String getEditOk() {
        return editOk;
    }

    /**
     * Delegates to the protected Parcel constructor, so all field reads sit in one place next to
     * their order.
     */
    public static final Creator<InputSettings> CREATOR = new Creator<InputSettings>() {
        @Override
        public InputSettings createFromParcel(Parcel in) {
            return new InputSettings(in);
        }

        @Override
        public InputSettings[] newArray(int size) {
            return new InputSettings[size];
        }
    };

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor, which Gson and other callers use to create an empty instance.
     */
    public InputSettings() {
    }

    /**
     * Reads the 24 slots in writeToParcel's order. A change on one side only shifts every later
     * slot. For example, adding a write before priceTag without a matching read makes the priceMin
     * read receive priceTag's String, and the Integer cast then throws ClassCastException.
     */
    protected InputSettings(Parcel in) {
        countTag = (String) in.readValue(String.class.getClassLoader());
        countMin = (Integer) in.readValue(Integer.class.getClassLoader());
        countMax = (Integer) in.readValue(Integer.class.getClassLoader());
        countLabel = (String) in.readValue(String.class.getClassLoader());
        priceTag = (String) in.readValue(String.class.getClassLoader());
        priceMin = (Integer) in.readValue(Integer.class.getClassLoader());
        priceMax = (Integer) in.readValue(Integer.class.getClassLoader());
        priceDecimalPoints = (Integer) in.readValue(Integer.class.getClassLoader());
        priceLabel = (String) in.readValue(String.class.getClassLoader());
        currencyLabel = (String) in.readValue(String.class.getClassLoader());
        currencyLabelPos = (String) in.readValue(String.class.getClassLoader());
        descriptionTag = (String) in.readValue(String.class.getClassLoader());
        shopName = (String) in.readValue(String.class.getClassLoader());
        shopValue = (String) in.readValue(String.class.getClassLoader());
        shopIcon = (String) in.readValue(String.class.getClassLoader());
        shopIconPack = (String) in.readValue(String.class.getClassLoader());
        articleIconTag = (String) in.readValue(String.class.getClassLoader());
        articleIconPack = (String) in.readValue(String.class.getClassLoader());
        editCaption = (String) in.readValue(String.class.getClassLoader());
        editDeleteLabel = (String) in.readValue(String.class.getClassLoader());
        editCancel = (String) in.readValue(String.class.getClassLoader());
        editOk = (String) in.readValue(String.class.getClassLoader());
        shopCaption = (String) in.readValue(String.class.getClassLoader());
        articlesCaption = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Every field is written, null or not, so the reader can always expect
     * exactly 24 slots.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(countTag);
        dest.writeValue(countMin);
        dest.writeValue(countMax);
        dest.writeValue(countLabel);
        dest.writeValue(priceTag);
        dest.writeValue(priceMin);
        dest.writeValue(priceMax);
        dest.writeValue(priceDecimalPoints);
        dest.writeValue(priceLabel);
        dest.writeValue(currencyLabel);
        dest.writeValue(currencyLabelPos);
        dest.writeValue(descriptionTag);
        dest.writeValue(shopName);
        dest.writeValue(shopValue);
        dest.writeValue(shopIcon);
        dest.writeValue(shopIconPack);
        dest.writeValue(articleIconTag);
        dest.writeValue(articleIconPack);
        dest.writeValue(editCaption);
        dest.writeValue(editDeleteLabel);
        dest.writeValue(editCancel);
        dest.writeValue(editOk);
        dest.writeValue(shopCaption);
        dest.writeValue(articlesCaption);
    }
}
