/*
 * A Gson-mapped record of an order or receipt parsed from an email, plus four email fields that
 * are set in code. Most fields are private and read through same-named accessors. Only the receipt
 * id, date, time, email id, html, sender, subject and unqualified promotions have fluent setters,
 * each returning this for chaining. copy builds a new instance with every field assigned from the
 * source, sharing lists and other objects by reference. The e-receipt flag is stored as an int
 * that starts at -1 and is read back as a boolean.
 */
package com.microblink.core.internal.services;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Mailbox {

    @SerializedName("client_merchant_name")
    private String clientMerchantName;
    /**
     * A primitive int, so a missing JSON key leaves it at 0, which is indistinguishable from an
     * explicit 0.
     */
    @SerializedName("banner_id")
    private int bannerId;
    @SerializedName("fulfilled_by")
    private String fulfilledBy;
    @SerializedName("order_status")
    private String orderStatus;
    @SerializedName("blink_receipt_id")
    private String blinkReceiptId;
    @SerializedName("message")
    private String message;
    /**
     * Also a primitive, so it defaults to 0 when the key is absent.
     */
    @SerializedName("index")
    private int index;
    /**
     * The date and time arrive as separate JSON strings under email_date and email_time and are
     * kept unparsed.
     */
    @SerializedName("email_date")
    private String date;
    @SerializedName("email_time")
    private String time;
    @SerializedName("merchant_name")
    private String merchant;
    @SerializedName("order_number")
    private String orderNumber;
    /**
     * The monetary amounts are boxed Floats, so a missing key leaves them null rather than 0.
     */
    @SerializedName("subtotal")
    private Float subtotal;
    @SerializedName("total")
    private Float total;
    @SerializedName("taxes")
    private Float taxes;
    @SerializedName("shipping_address")
    private String shippingAddress;
    @SerializedName("products")
    private List<ProductInfo> products;
    @SerializedName("shipping_status")
    private String shippingStatus;
    @SerializedName("purchase_type")
    private String purchaseType;
    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("authenticated")
    private boolean authenticated;
    @SerializedName("possible_products")
    private List<PossibleProduct> possibleProducts;
    @SerializedName("sub_merchant")
    private String subMerchant;
    @SerializedName("pos_system")
    private String posSystem;
    /**
     * Unlike the snake_case keys around them, these two keys are camelCase, so the JSON must spell
     * them exactly qualifiedPromotions and unqualifiedPromotions.
     */
    @SerializedName("qualifiedPromotions")
    private List<QualifyingPromotion> qualifiedPromotions;
    @SerializedName("unqualifiedPromotions")
    private List<QualifyingPromotion> unqualifiedPromotions;
    @SerializedName("related_blink_receipt_ids")
    private List<String> relatedBlinkReceiptIds;
    @SerializedName("shipping_costs")
    private Float shippingCosts;
    @SerializedName("currency_code")
    private String currencyCode;
    /**
     * Initialised to -1, so if Gson finds no is_e_receipt key the field keeps -1 rather than
     * looking like an explicit 0 or 1.
     */
    @SerializedName("is_e_receipt")
    private int eReceipt = -1;

    /**
     * These four carry no SerializedName key and are public; the fluent setters below also assign
     * them.
     */
    public String subject;
    public String html;
    public String emailId;
    public String sender;

    /**
     * A shallow copy: strings, lists and nested objects are shared with the source, and a null
     * source throws NullPointerException on the first field read.
     */
    public static Mailbox copy(final Mailbox source) {
        final Mailbox mailbox = new Mailbox();
        mailbox.clientMerchantName = source.clientMerchantName;
        mailbox.bannerId = source.bannerId;
        mailbox.fulfilledBy = source.fulfilledBy;
        mailbox.orderStatus = source.orderStatus;
        mailbox.blinkReceiptId = source.blinkReceiptId;
        mailbox.message = source.message;
        mailbox.index = source.index;
        mailbox.date = source.date;
        mailbox.time = source.time;
        mailbox.merchant = source.merchant;
        mailbox.orderNumber = source.orderNumber;
        mailbox.subtotal = source.subtotal;
        mailbox.total = source.total;
        mailbox.taxes = source.taxes;
        mailbox.shippingAddress = source.shippingAddress;
        // Lists are assigned by reference, so adding to the copy's product list also changes the
        // source's.
        mailbox.products = source.products;
        mailbox.shippingStatus = source.shippingStatus;
        mailbox.purchaseType = source.purchaseType;
        mailbox.authenticated = source.authenticated;
        mailbox.possibleProducts = source.possibleProducts;
        mailbox.subMerchant = source.subMerchant;
        mailbox.posSystem = source.posSystem;
        mailbox.qualifiedPromotions = source.qualifiedPromotions;
        mailbox.unqualifiedPromotions = source.unqualifiedPromotions;
        mailbox.relatedBlinkReceiptIds = source.relatedBlinkReceiptIds;
        mailbox.shippingCosts = source.shippingCosts;
        mailbox.currencyCode = source.currencyCode;
        // The raw int is copied, so a -1 "not provided" state survives the copy, unlike going
        // through the boolean accessor.
        mailbox.eReceipt = source.eReceipt;
        mailbox.subject = source.subject;
        mailbox.html = source.html;
        mailbox.emailId = source.emailId;
        mailbox.sender = source.sender;
        return mailbox;
    }

    public boolean authenticated() {
        return authenticated;
    }

    public int bannerId() {
        return bannerId;
    }

    /**
     * This and the other fluent setters overwrite one field and return this, so calls can be
     * chained, e.g. mailbox.emailId(id).subject(s).html(body).
     */
    public Mailbox blinkReceiptId(final String receiptId) {
        blinkReceiptId = receiptId;
        return this;
    }

    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    public String clientMerchantName() {
        return clientMerchantName;
    }

    public String currencyCode() {
        return currencyCode;
    }

    public Mailbox date(final String date) {
        this.date = date;
        return this;
    }

    public String date() {
        return date;
    }

    /**
     * True only when the stored value is exactly 1; both 0 and the initial -1 give false, so this
     * accessor cannot tell a missing flag from an explicit false.
     */
    public boolean eReceipt() {
        return eReceipt == 1;
    }

    public Mailbox emailId(final String emailId) {
        this.emailId = emailId;
        return this;
    }

    public String emailId() {
        return emailId;
    }

    public String fulfilledBy() {
        return fulfilledBy;
    }

    /**
     * The argument is stored in the html field.
     */
    public Mailbox html(final String body) {
        html = body;
        return this;
    }

    public String html() {
        return html;
    }

    public int index() {
        return index;
    }

    public String merchant() {
        return merchant;
    }

    public String message() {
        return message;
    }

    public String orderNumber() {
        return orderNumber;
    }

    public String orderStatus() {
        return orderStatus;
    }

    public String posSystem() {
        return posSystem;
    }

    /**
     * Returns the stored list itself, or null if the JSON had no possible_products key.
     */
    public List<PossibleProduct> possibleProducts() {
        return possibleProducts;
    }

    public List<ProductInfo> products() {
        return products;
    }

    public String purchaseType() {
        return purchaseType;
    }

    public List<QualifyingPromotion> qualifiedPromotions() {
        return qualifiedPromotions;
    }

    public List<String> relatedBlinkReceiptIds() {
        return relatedBlinkReceiptIds;
    }

    public Mailbox sender(final String sender) {
        this.sender = sender;
        return this;
    }

    public String sender() {
        return sender;
    }

    public String shippingAddress() {
        return shippingAddress;
    }

    public Float shippingCosts() {
        return shippingCosts;
    }

    public String shippingStatus() {
        return shippingStatus;
    }

    public String subMerchant() {
        return subMerchant;
    }

    public Mailbox subject(final String subject) {
        this.subject = subject;
        return this;
    }

    public String subject() {
        return subject;
    }

    public Float subtotal() {
        return subtotal;
    }

    public Float taxes() {
        return taxes;
    }

    public Mailbox time(final String time) {
        this.time = time;
        return this;
    }

    public String time() {
        return time;
    }

    /**
     * The output includes the whole html body, so it can be very long. It prints the raw e-receipt
     * int (-1, 0 or 1) rather than the boolean accessor's value, under labels such as qualified,
     * unqualified, isEReceipt and htmlBody that differ from the field names.
     */
    @Override
    public String toString() {
        return "Mailbox{" +
                "clientMerchantName='" + clientMerchantName + '\'' +
                ", bannerId=" + bannerId +
                ", fulfilledBy='" + fulfilledBy + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", message='" + message + '\'' +
                ", index=" + index +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", merchant='" + merchant + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", subtotal=" + subtotal +
                ", total=" + total +
                ", taxes=" + taxes +
                ", shippingAddress='" + shippingAddress + '\'' +
                ", products=" + products +
                ", shippingStatus='" + shippingStatus + '\'' +
                ", purchaseType='" + purchaseType + '\'' +
                ", authenticated=" + authenticated +
                ", possibleProducts=" + possibleProducts +
                ", subMerchant='" + subMerchant + '\'' +
                ", posSystem='" + posSystem + '\'' +
                ", qualified=" + qualifiedPromotions +
                ", unqualified=" + unqualifiedPromotions +
                ", relatedBlinkReceiptIds=" + relatedBlinkReceiptIds +
                ", shippingCosts=" + shippingCosts +
                ", currencyCode='" + currencyCode + '\'' +
                ", isEReceipt=" + eReceipt +
                ", subject='" + subject + '\'' +
                ", htmlBody='" + html + '\'' +
                ", emailId='" + emailId + '\'' +
                ", sender='" + sender + '\'' +
                '}';
    }

    public Float total() {
        return total;
    }

    /**
     * Reads the same list that unqualifiedPromos replaces; qualifiedPromotions has no setter, so
     * it changes only through Gson or copy.
     */
    public List<QualifyingPromotion> unQualifiedPromotions() {
        return unqualifiedPromotions;
    }

    /**
     * Replaces the list reference outright; passing null clears it.
     */
    public Mailbox unqualifiedPromos(final List<QualifyingPromotion> promotions) {
        unqualifiedPromotions = promotions;
        return this;
    }
}
