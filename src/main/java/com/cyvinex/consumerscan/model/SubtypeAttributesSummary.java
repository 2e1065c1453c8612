/*
 * Carries the data for a summary: captions for the shop and articles sections, a Shop object and a
 * list of Article items. Gson fills it from JSON. For parcelling, the two captions and the shop go
 * out with writeValue and the articles with writeList. The protected Parcel constructor then reads
 * them back in that exact order.
 */
package com.cyvinex.consumerscan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvinex.consumerscan.model.summary.Article;
import com.cyvinex.consumerscan.model.summary.Shop;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubtypeAttributesSummary implements Parcelable {
    @Expose
    @SerializedName("ShopCaption")
    private String shopCaption;
    @Expose
    @SerializedName("ArticlesCaption")
    private String articlesCaption;
    @Expose
    @SerializedName("Shop")
    private Shop shop;
    @Expose
    @SerializedName("Articles")
    private List<Article> articles = new ArrayList<>();

    public SubtypeAttributesSummary() {
    }

    public String getShopCaption() {
        return shopCaption;
    }

    public void setShopCaption(String shopCaption) {
        this.shopCaption = shopCaption;
    }

    public String getArticlesCaption() {
        return articlesCaption;
    }

    public void setArticlesCaption(String articlesCaption) {
        this.articlesCaption = articlesCaption;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(shopCaption);
        out.writeValue(articlesCaption);
        out.writeValue(shop);
        out.writeList(articles);
    }

    protected SubtypeAttributesSummary(Parcel in) {
        this.shopCaption = ((String) in.readValue((String.class.getClassLoader())));
        this.articlesCaption = ((String) in.readValue((String.class.getClassLoader())));
        // The Shop class loader is passed so the parcel can rebuild the shop object. A shop
        // written as null comes back as null.
        this.shop = ((Shop) in.readValue((Shop.class.getClassLoader())));
        // readList adds to the existing list rather than replacing it. That works here because the
        // field initializer has already run, so the list starts empty and ends holding exactly the
        // parcelled articles.
        in.readList(this.articles, Article.class.getClassLoader());
    }

    public static final Parcelable.Creator<SubtypeAttributesSummary> CREATOR = new Parcelable.Creator<SubtypeAttributesSummary>() {
        @Override
        public SubtypeAttributesSummary createFromParcel(Parcel source) {
            return new SubtypeAttributesSummary(source);
        }

        @Override
        public SubtypeAttributesSummary[] newArray(int size) {
            return new SubtypeAttributesSummary[size];
        }

    };
}
