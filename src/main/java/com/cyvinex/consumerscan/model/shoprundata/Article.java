/*
 * Plain holder for one article entry of a shop run. Every value, prices, quantities and timestamps
 * included, is kept as a String and passes through the getters and setters without checks or
 * conversion. Callers must parse and validate numeric or date values themselves, and null or empty
 * strings are stored as given. toString lists every field under a "ClassPojo" label and is
 * embedded in Shop.toString when an Article is attached to a Shop.
 */
package com.cyvinex.consumerscan.model.shoprundata;

public class Article {
    private String FrischeArtNr;

    private String PflanzenPreisArt;

    /**
     * Quantity is text, so a value such as "2" or "0,5" is kept verbatim. Any arithmetic needs an
     * explicit parse, and that parse can throw a NumberFormatException on input like "0,5".
     */
    private String Quantity;

    /**
     * Because this field is named Number, inside this class a bare Number in an expression
     * resolves to the field and obscures java.lang.Number. Use the fully qualified name there.
     */
    private String Number;

    private String Pictures;

    private String QuantityUnit;

    private String CPVersion;

    /**
     * Like Quantity, this is text and must be parsed before it is used as a count.
     */
    private String NumberInPack;

    private String ArticleCode;

    private String PriceType;

    private String FF_ArtikelText;

    private String EntryType;

    /**
     * An unparsed string; nothing here fixes its format or time zone.
     */
    private String DateTime;

    private String FF_Blumen_Innen_Aussen;

    private String FrischeWG;

    /**
     * Price is a string, so comparing prices with compareTo works character by character: "10.00"
     * sorts before "9.99" because '1' is less than '9'.
     */
    private String Price;

    private String ScanCode;

    private String FF_Blumen_Verwendung;

    private String ProductSearchTerm;

    private String BarcodeType;

    private String PackType;

    /**
     * The getter and setter pairs below only read and assign. A setter accepts null and keeps no
     * default.
     */
    public String getBarcodeType ()
    {
        return BarcodeType;
    }

    public void setBarcodeType (String BarcodeType)
    {
        this.BarcodeType = BarcodeType;
    }

    public String getEntryType ()
    {
        return EntryType;
    }

    public void setEntryType (String EntryType)
    {
        this.EntryType = EntryType;
    }

    public String getFrischeArtNr ()
    {
        return FrischeArtNr;
    }

    public void setFrischeArtNr (String FrischeArtNr)
    {
        this.FrischeArtNr = FrischeArtNr;
    }

    public String getQuantity ()
    {
        return Quantity;
    }

    public void setQuantity (String Quantity)
    {
        this.Quantity = Quantity;
    }

    public String getCPVersion ()
    {
        return CPVersion;
    }

    public void setCPVersion (String CPVersion)
    {
        this.CPVersion = CPVersion;
    }

    public String getNumber ()
    {
        return Number;
    }

    public void setNumber (String Number)
    {
        this.Number = Number;
    }

    public String getFF_ArtikelText ()
    {
        return FF_ArtikelText;
    }

    public void setFF_ArtikelText (String FF_ArtikelText)
    {
        this.FF_ArtikelText = FF_ArtikelText;
    }

    public String getPflanzenPreisArt ()
    {
        return PflanzenPreisArt;
    }

    public void setPflanzenPreisArt (String PflanzenPreisArt)
    {
        this.PflanzenPreisArt = PflanzenPreisArt;
    }

    public String getFF_Blumen_Verwendung ()
    {
        return FF_Blumen_Verwendung;
    }

    public void setFF_Blumen_Verwendung (String FF_Blumen_Verwendung)
    {
        this.FF_Blumen_Verwendung = FF_Blumen_Verwendung;
    }

    public String getNumberInPack ()
    {
        return NumberInPack;
    }

    public void setNumberInPack (String NumberInPack)
    {
        this.NumberInPack = NumberInPack;
    }

    public String getPictures ()
    {
        return Pictures;
    }

    public void setPictures (String Pictures)
    {
        this.Pictures = Pictures;
    }

    public String getFF_Blumen_Innen_Aussen ()
    {
        return FF_Blumen_Innen_Aussen;
    }

    public void setFF_Blumen_Innen_Aussen (String FF_Blumen_Innen_Aussen)
    {
        this.FF_Blumen_Innen_Aussen = FF_Blumen_Innen_Aussen;
    }

    public String getPackType ()
    {
        return PackType;
    }

    public void setPackType (String PackType)
    {
        this.PackType = PackType;
    }

    public String getQuantityUnit ()
    {
        return QuantityUnit;
    }

    public void setQuantityUnit (String QuantityUnit)
    {
        this.QuantityUnit = QuantityUnit;
    }

    public String getDateTime ()
    {
        return DateTime;
    }

    public void setDateTime (String DateTime)
    {
        this.DateTime = DateTime;
    }

    public String getPriceType ()
    {
        return PriceType;
    }

    public void setPriceType (String PriceType)
    {
        this.PriceType = PriceType;
    }

    public String getPrice ()
    {
        return Price;
    }

    public void setPrice (String Price)
    {
        this.Price = Price;
    }

    public String getFrischeWG ()
    {
        return FrischeWG;
    }

    public void setFrischeWG (String FrischeWG)
    {
        this.FrischeWG = FrischeWG;
    }

    public String getProductSearchTerm ()
    {
        return ProductSearchTerm;
    }

    public void setProductSearchTerm (String ProductSearchTerm)
    {
        this.ProductSearchTerm = ProductSearchTerm;
    }

    public String getScanCode ()
    {
        return ScanCode;
    }

    public void setScanCode (String ScanCode)
    {
        this.ScanCode = ScanCode;
    }

    public String getArticleCode ()
    {
        return ArticleCode;
    }

    public void setArticleCode (String ArticleCode)
    {
        this.ArticleCode = ArticleCode;
    }

    /**
     * Each of the 21 fields appears exactly once, in an order different from the declarations.
     * Null fields print as the word null through string concatenation.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [BarcodeType = "+BarcodeType+", EntryType = "+EntryType+", FrischeArtNr = "+FrischeArtNr+", Quantity = "+Quantity+", CPVersion = "+CPVersion+", Number = "+Number+", FF_ArtikelText = "+FF_ArtikelText+", PflanzenPreisArt = "+PflanzenPreisArt+", FF_Blumen_Verwendung = "+FF_Blumen_Verwendung+", NumberInPack = "+NumberInPack+", Pictures = "+Pictures+", FF_Blumen_Innen_Aussen = "+FF_Blumen_Innen_Aussen+", PackType = "+PackType+", QuantityUnit = "+QuantityUnit+", DateTime = "+DateTime+", PriceType = "+PriceType+", Price = "+Price+", FrischeWG = "+FrischeWG+", ProductSearchTerm = "+ProductSearchTerm+", ScanCode = "+ScanCode+", ArticleCode = "+ArticleCode+"]";
    }
}
