/*
 * Describes one shop receipt as an XML element for the Simple framework. It holds device details,
 * order type, QR code text, a nested BonList, a timestamp, device id, dialog version, household,
 * individual, shop and total value. @Order fixes the output sequence of the listed elements.
 */
package app.survey;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

@Order(elements={"AdvertiserId", "DeviceType","OperatingSystem", "Manufacturer", "Model", "OrderType",
                 "ReceiptQRCode", "Bons", "DateTime", "DeviceID", "DlgVersion", "HouseholdNumber", "IndividualNumber",
                "ShopID", "TotalValue"})
public class Receipt2 {

    @Element(name="AdvertiserId", required=false)
    private String advertisingId;
    @Element(name="DeviceType", required=false)
    private String deviceType;
    @Element(name="OperatingSystem", required=false)
    private String operatingSystem;
    @Element(name="Manufacturer", required=false)
    private String manufacturer;
    @Element(name="Model", required=false)
    private String model;
    // Elements without required = false must be non-null when the object is written, or Simple's
    // serializer stops with an exception.
    @Element(name="OrderType")
    private String bestellart;
    @Element(name="ReceiptQRCode", required = false)
    private String receipt_qr_code;
    @Element(name="Bons", required = false)
    private BonList bons;
    @Element(name="DateTime")
    private String dateTime;
    @Element(name="DeviceID")
    private String deviceId;
    @Element(name="DlgVersion")
    private String dialogVersion;
    @Element(name="HouseholdNumber")
    private String hhId;
    @Element(name="IndividualNumber")
    private String personId;
    @Element(name="ShopID")
    private String shopId;
    @Element(name="ShopPrefix", required = false)
    private String prefix;
    @Element(name="TotalValue")
    private String totalAmount;
}
