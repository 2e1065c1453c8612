/*
 * Maps one Article element of an XML response using the Simple XML framework, filling each String
 * field from the child element named in its annotation. Every element is marked not required, so a
 * missing one leaves its field null instead of failing the parse. Values such as Price, DateTime
 * and Quantity are kept as raw text; nothing here converts them to numbers or dates.
 */
package com.cyvinex.consumerscan.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Article")
class ArticleXmlResponseObject {

    @Element(required = false, name = "PriceType")
    private String priceType;

    @Element(required = false, name = "Price")
    private String price;

    @Element(required = false, name = "DateTime")
    private String dateTime;

    @Element(required = false, name = "ScanCode")
    private String scanCode;

    @Element(required = false, name = "BarcodeType")
    private String barcodeType;

    /**
     * Bound to the XML element Quantity, so renaming the field does not change which element it
     * reads.
     */
    @Element(required = false, name = "Quantity")
    private String articleQty;

    @Element(required = false, name = "ProductType")
    private String productType;

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }


    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
    }

    public String getArticleQty() {
        return articleQty;
    }

    public void setArticleQty(String articleQty) {
        this.articleQty = articleQty;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
