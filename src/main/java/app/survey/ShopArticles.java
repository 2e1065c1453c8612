/*
 * Pairs one Shop with its list of Article objects, plus a caption for each, filled by Gson from
 * JSON and parceled for Android components. Values are written and read in the same order: the two
 * captions, the shop, then the article list. The object exposes only getters.
 */
package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import com.cyvinex.consumerscan.model.summary.Article;
import com.cyvinex.consumerscan.model.summary.Shop;

public class ShopArticles implements Parcelable {
    @SerializedName("ShopCaption")
    @Expose
    private String shopCaption;
    @SerializedName("ArticlesCaption")
    @Expose
    private String articlesCaption;
    @SerializedName("Shop")
    @Expose
    private Shop shop;
    @SerializedName("Articles")
    @Expose
    private List<Article> articles = new ArrayList<>();

    protected ShopArticles(Parcel in) {
        shopCaption = (String) in.readValue((String.class.getClassLoader()));
        articlesCaption = (String) in.readValue((String.class.getClassLoader()));
        // writeValue/readValue only accept supported types such as Parcelable. A Shop of any
        // other type throws at runtime.
        shop = (Shop) in.readValue((Shop.class.getClassLoader()));
        // readList adds to the existing list instead of replacing it. On a fresh instance that
        // list is empty, so it ends up holding exactly the written articles.
        in.readList(articles, Article.class.getClassLoader());
    }

    public ShopArticles() {
        // Empty public no args constructor
    }

    public static final Creator<ShopArticles> CREATOR = new Creator<ShopArticles>() {
        @Override
        public ShopArticles createFromParcel(Parcel in) {
            return new ShopArticles(in);
        }

        @Override
        public ShopArticles[] newArray(int size) {
            return new ShopArticles[size];
        }
    };

    public List<Article> getArticles() {
        return articles;
    }

    public String getArticlesCaption() {
        return articlesCaption;
    }

    public Shop getShop() {
        return shop;
    }

    public String getShopCaption() {
        return shopCaption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(shopCaption);
        dest.writeValue(articlesCaption);
        // The shop goes through writeValue while the articles use writeList, matching the two
        // different read calls in the constructor.
        dest.writeValue(shop);
        dest.writeList(articles);
    }
}
