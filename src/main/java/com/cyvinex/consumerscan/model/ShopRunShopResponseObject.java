/*
 * Describes one shop entry as an XML element for the Simple XML framework, covering device
 * details, household and individual numbers, shop, date, order type, total value, an optional
 * receipt QR code and a nested BonsResponseObject. The class-level @Order fixes the sequence in
 * which the listed child elements are written, independent of field declaration order. Every value
 * except the nested object is held as a String, so whoever sets the date and amount fields decides
 * how they are formatted. The fields are plain getter/setter pairs with no validation.
 */
package com.cyvinex.consumerscan.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

@Order(elements = {"AdvertiserId", "DeviceType", "OperatingSystem", "Manufacturer", "Model",
        "OrderType", "ReceiptQRCode", "Bons", "DateTime", "DeviceID", "DlgVersion", "HouseholdNumber",
        "IndividualNumber", "ShopID", "TotalValue"})
public class ShopRunShopResponseObject {

    // Optional elements may be missing from parsed XML, and the field then stays null.
    @Element(name = "AdvertiserId", required = false)
    private String advertisingId;

    @Element(name = "DeviceType", required = false)
    private String deviceType;

    @Element(name = "OperatingSystem", required = false)
    private String operatingSystem;

    @Element(name = "Manufacturer", required = false)
    private String manufacturer;

    @Element(name = "Model", required = false)
    private String model;

    // Without required = false, Simple XML treats this element as required, so parsing XML that
    // lacks DateTime fails. The same holds for ShopID, DlgVersion, IndividualNumber, OrderType,
    // TotalValue, HouseholdNumber and DeviceID.
    @Element(name = "DateTime")
    private String dateTime;

    @Element(name = "ShopID")
    private String shopId;

    @Element(name = "DlgVersion")
    private String dialogVersion;

    // Maps the XML name IndividualNumber onto personId. Java field names differ from element names
    // in several places here, so search by the annotation value.
    @Element(name = "IndividualNumber")
    private String personId;

    @Element(name = "OrderType")
    private String bestellart;

    @Element(name = "TotalValue")
    private String totalAmount;

    @Element(name = "HouseholdNumber")
    private String hhId;

    @Element(name = "DeviceID")
    private String deviceId;

    // Nested element serialized through BonsResponseObject's own annotations. It is optional, so
    // null means the element is absent.
    @Element(name = "Bons", required = false)
    private BonsResponseObject bons;

    @Element(name = "ShopPrefix", required = false)
    private String prefix;

    @Element(name = "ReceiptQRCode", required = false)
    private String receipt_qr_code;


    public String getReceipt_qr_code() {
        return receipt_qr_code;
    }

    public void setReceipt_qr_code(String receipt_qr_code) {
        this.receipt_qr_code = receipt_qr_code;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getDialogVersion() {
        return dialogVersion;
    }

    public void setDialogVersion(String dialogVersion) {
        this.dialogVersion = dialogVersion;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getBestellart() {
        return bestellart;
    }

    public void setBestellart(String bestellart) {
        this.bestellart = bestellart;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getHhId() {
        return hhId;
    }

    public void setHhId(String hhId) {
        this.hhId = hhId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public BonsResponseObject getBons() {
        return bons;
    }

    public void setBons(BonsResponseObject bons) {
        this.bons = bons;
    }



}
