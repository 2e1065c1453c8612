/*
 * Plain holder for one shop visit record: shop, household, person and payment identifiers as
 * strings, a raw receipt JSON string, and one nested Article. Values pass through the setters
 * unchecked and stay strings, so parsing dates, times or ids is left to callers. toString chains
 * into Article.toString, producing nested ClassPojo text for the whole record.
 */
package com.cyvinex.consumerscan.model.shoprundata;

public class Shop {
    private String ShopKategorie;

    /**
     * Holds the receipt JSON as unparsed text. Nothing here reads into it, so it can be malformed
     * or empty without any error until a caller parses it.
     */
    private String ReceiptRawJson;

    private String HHID;

    private String ReceiptScanId;

    private String Bezahlart;

    private String LoyaltyCard;

    private String ShopSearchTerm;

    /**
     * Holds one Article, not a list. The field shares its name with its type, so inside this class
     * an expression such as Article.x resolves to the field rather than to the class.
     */
    private Article Article;

    private String DateTime;

    private String ShopTripTime;

    private String PersonID;

    private String ShopID;

    private String DlgVersion;

    private String TillRole;

    public String getShopKategorie ()
    {
        return ShopKategorie;
    }

    public void setShopKategorie (String ShopKategorie)
    {
        this.ShopKategorie = ShopKategorie;
    }

    public String getReceiptRawJson ()
    {
        return ReceiptRawJson;
    }

    public void setReceiptRawJson (String ReceiptRawJson)
    {
        this.ReceiptRawJson = ReceiptRawJson;
    }

    public String getHHID ()
    {
        return HHID;
    }

    public void setHHID (String HHID)
    {
        this.HHID = HHID;
    }

    public String getReceiptScanId ()
    {
        return ReceiptScanId;
    }

    public void setReceiptScanId (String ReceiptScanId)
    {
        this.ReceiptScanId = ReceiptScanId;
    }

    public String getBezahlart ()
    {
        return Bezahlart;
    }

    public void setBezahlart (String Bezahlart)
    {
        this.Bezahlart = Bezahlart;
    }

    public String getLoyaltyCard ()
    {
        return LoyaltyCard;
    }

    public void setLoyaltyCard (String LoyaltyCard)
    {
        this.LoyaltyCard = LoyaltyCard;
    }

    public String getShopSearchTerm ()
    {
        return ShopSearchTerm;
    }

    public void setShopSearchTerm (String ShopSearchTerm)
    {
        this.ShopSearchTerm = ShopSearchTerm;
    }

    public Article getArticle ()
    {
        return Article;
    }

    /**
     * Stores the reference as given, so later changes to that Article object show through this
     * Shop.
     */
    public void setArticle (Article Article)
    {
        this.Article = Article;
    }

    public String getShopTripTime ()
    {
        return ShopTripTime;
    }

    public void setShopTripTime (String ShopTripTime)
    {
        this.ShopTripTime = ShopTripTime;
    }

    public String getDateTime ()
    {
        return DateTime;
    }

    public void setDateTime (String DateTime)
    {
        this.DateTime = DateTime;
    }

    public String getPersonID ()
    {
        return PersonID;
    }

    public void setPersonID (String PersonID)
    {
        this.PersonID = PersonID;
    }

    public String getShopID ()
    {
        return ShopID;
    }

    public void setShopID (String ShopID)
    {
        this.ShopID = ShopID;
    }

    public String getDlgVersion ()
    {
        return DlgVersion;
    }

    public void setDlgVersion (String DlgVersion)
    {
        this.DlgVersion = DlgVersion;
    }

    public String getTillRole ()
    {
        return TillRole;
    }

    public void setTillRole (String TillRole)
    {
        this.TillRole = TillRole;
    }

    @Override
    public String toString()
    {
        // A null Article prints as null; otherwise its full toString appears in the middle of this
        // one.
        return "ClassPojo [ShopKategorie = "+ShopKategorie+", ReceiptRawJson = "+ReceiptRawJson+", HHID = "+HHID+", ReceiptScanId = "+ReceiptScanId+", Bezahlart = "+Bezahlart+", LoyaltyCard = "+LoyaltyCard+", ShopSearchTerm = "+ShopSearchTerm+", Article = "+Article+", ShopTripTime = "+ShopTripTime+", DateTime = "+DateTime+", PersonID = "+PersonID+", ShopID = "+ShopID+", DlgVersion = "+DlgVersion+", TillRole = "+TillRole+"]";
    }
}
