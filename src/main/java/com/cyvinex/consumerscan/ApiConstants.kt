/*
 * Holds the fixed strings the app uses to reach its servers: base hosts, endpoint paths, XML
 * element names and URL parameter names. A request URL is built by joining a base host with a path
 * constant, and it can then be passed through serverUrl to redirect it to another server.
 * CURRENT_ENVIRONMENT is the only mutable state here and starts at the staging value.
 */
package com.cyvinex.consumerscan

object ApiConstants {

    //Base Url depending on Environment
    /***
     * Values -> "prod", "staging"
     */
    var CURRENT_ENVIRONMENT = SERVER_STAGING
    /**
     * The production and staging receiver hosts are separate constants, and nothing in this object
     * picks between them from CURRENT_ENVIRONMENT.
     */
    const val BASE_URL_PROD_TILLROLL = "https://receiver.example"
    const val BASE_URL_STAG_TILLROLL = "https://receiver-staging.example"
    const val BASE_URL_BARCOO = "https://www.barcoo.com"
    const val BASE_URL_UPDATE_TOKEN: String =
        "https://token-update.example/endpoints"
    /**
     * CURRENT_ENVIRONMENT above can be initialised from SERVER_STAGING before this declaration
     * because const vals are compile-time constants, not fields set in declaration order.
     */
    const val SERVER_PRODUCTION: String = "prod"
    const val SERVER_STAGING: String = "staging"

    //API URLs
    const val API_SEND_DATA = "/scannerui/SendData"
    const val API_GET_RESOURCE = "/scannerui/GetResource"
    /**
     * Holds the same path as API_GET_RESOURCE, so a call made with either constant reaches the
     * same endpoint.
     */
    const val API_GET_DASHBOARD_ = "/scannerui/GetResource"
    const val API_GET_UPDATE_DESCRIPTOR = "/scannerui/GetUpdateDescriptor"
    const val API_DO_CONNECT = "/scannerui/DoConnect"
    const val API_DO_DISCONNECT = "/scannerui/DoDisconnect"
    const val API_SEND_IMAGE = "/scannerui/SendImage"
    const val API_SEND_BINARY = "/scannerui/SendBinary"
    const val API_DEVICE_INFO = "/api/device/info"
    const val API_DEVICE_ERROR = "/api/device/error"
    const val API_GET_PARTICIPANT = "/api/participantfile"
    /**
     * The {id} segment is a Retrofit path placeholder, so the request method must bind a parameter
     * named "id" (the value of PARAM_ID) or the URL cannot be built.
     */
    const val API_RESOURCE = "/api/resource/{id}"
    const val API_FILE_PACKAGE = "/api/filepackage"
    const val API_TOKEN = "/api/token/device"
    /**
     * The /api paths and the older /scannerui paths form separate groups; for example, sending
     * data uses either API_SEND_DATA or this constant, depending on which group a caller targets.
     */
    const val API_SEND_DATA_NEW = "/api/data"
    const val API_SEND_IMAGE_NEW = "/api/data/image"


    //Parameters for NEW API

    const val COM_TYPE_INIT="init"
    const val COM_TYPE_DATA="data"
    const val COM_TYPE_RECEIPT="receipt"
    const val IMAGE_TYPE_HIGH_RES="highres"
    const val IMAGE_TYPE_BINARY="binarized"

    /**
     * Written in the "Name:value" form that Retrofit's header annotation parses, while
     * CONTENT_TYPE_XML below is the bare media type for building a request body.
     */
    const val RETROFIT_CONTENT_TYPE_XML ="Content-Type:application/xml"
    const val CONTENT_TYPE_XML ="application/xml"
    const val TYPE_XML ="XML"
    const val TYPE_IMAGE ="IMG"
    const val TYPE_BIN ="bin"
    const val COMPRESSED_FALSE ="false"

    //Individual Nodes
    const val PARAM_XML_GFK_TYPE = "Type"
    const val PARAM_XML_VARIABLES ="Variables"
    const val PARAM_XML_RECEIPT_QR_CODE ="ReceiptQRCode"
    const val PARAM_XML_FORCED ="Forced"
    const val PARAM_XML_GFK = "Gfk"
    const val PARAM_XML_GFK_BARCODES="Barcodes"
    const val PARAM_XML_GFK_SHOPS ="Shops"
    const val PARAM_XML_GFK_VERSION ="Version"
    const val PARAM_XML_BARCODE_TYPE ="BarcodeType"
    const val PARAM_XML_BESTELLART ="OrderType"
    const val PARAM_XML_ORDER_TYPES ="OrderTypes"
    const val PARAM_XML_SHOP_CATEGORY ="ShopCategory"
    const val PARAM_XML_CATEGORIES ="Category"
    const val PARAM_XML_FAQ_QUESTION ="Question"
    const val PARAM_XML_FAQ_ANSWER ="Answer"
    const val PARAM_XML_HIDDEN ="hidden"
    const val PARAM_XML_ICON ="Icon"
    const val PARAM_XML_PRODUCT_TYPE="ProductType"
    const val PARAM_XML_MANUFACTURER="Manufacturer"
    const val PARAM_XML_PRICE_TYPE="PriceType"
    const val PARAM_XML_ORIENTATION="Orientation"
    const val PARAM_XML_OS="OperatingSystem"
    const val PARAM_XML_MODEL ="Model"
    const val PARAM_XML_TEXT ="Text"
    const val PARAM_XML_DEVICEID ="DeviceID"
    const val PARAM_XML_ANSWERS="Answers"
    const val PARAM_XML_ARTICLE ="Article"
    const val PARAM_XML_BON ="Bon"
    const val PARAM_XML_INDIVIDUALS ="Individuals"
    const val PARAM_XML_PERSON_ID="IndividualNumber"
    const val PARAM_XML_SHOP_ID ="ShopID"
    const val PARAM_XML_COUNT ="Count"
    const val PARAM_XML_FROM_DATE ="FromDate"
    const val PARAM_XML_TO_DATE ="ToDate"
    const val PARAM_XML_TILLROLE ="TotalValue"
    const val PARAM_XML_DATETIME ="DateTime"
    const val PARAM_XML_HHID ="HouseholdNumber"
    const val PARAM_XML_NON_PURCHASE ="NonPurchase"
    const val PARAM_XML_AMOUNT ="Quantity"
    const val PARAM_XML_SHOP ="Shop"
    const val PARAM_XML_PRICE="Price"
    const val PARAM_XML_VALUE="Value"
    const val PARAM_XML_NAME ="Name"
    const val PARAM_XML_SHOP_PREFIX="ShopPrefix"
    const val PARAM_XML_SHOP_DISPLAY_NAME="ShopDisplayName"
    const val PARAM_XML_CODE="Code"
    const val PARAM_XML_ANSWER_ID ="AnswerId"
    const val PARAM_XML_ANSWER_REFERENCE ="AnswerReference"
    const val PARAM_XML_DIALOG_VERSION ="DlgVersion"
    const val PARAM_XML_BONS ="Bons"
    const val PARAM_XML_SCAN_CODE ="ScanCode"
    const val PARAM_XML_SHOP_OUTPUT_NAME ="ShopOutputName"
    const val PARAM_XML_SHOP_TYPE="ShopType"
    const val PARAM_XML_DEVICE_TYPE ="DeviceType"
    const val PARAM_XML_ADVERTISING_ID="AdvertiserId"
    const val PARAM_XML_LISTS ="Lists"
    const val PARAM_XML_ITEM ="Item"




    //URL Params
    const val PARAM_COUNTRY = "country"
    const val PARAM_DIALOG_FILE = "dialog"
    const val PARAM_GROUP = "group"
    const val PARAM_VERSION = "version"
    const val PARAM_COMTYPE = "comtype"
    const val PARAM_AUTH = "auth"           //Authorization token
    const val PARAM_CHECKSUM = "checksum"
    const val PARAM_OS_VERSION = "os"
    const val PARAM_COMPRESSED = "compressed"
    const val PARAM_NAME = "name"
    const val PARAM_HHID = "hhid"           //Household id
    const val PARAM_RESOURCES = "resources" //list of resources
    const val PARAM_RESPONSE = "response"
    const val PARAM_TITLE = "title"
    const val PARAM_TYPE = "type"
    const val PARAM_ID = "id"
    const val PARAM_FILENAME = "filename"
    const val PARAM_DESCID = "descid"
    const val PARAM_CURR_VERSION = "current_version"
    /**
     * Holds "type", the same string as PARAM_TYPE, while its barcoo counterpart is "fq". The
     * article and barcoo scan-code keys are both "q".
     */
    const val PARAM_ARTICLE_QUERY = "type"
    const val PARAM_ARTICLE_PREFIX = "prefix"
    const val PARAM_ARTICLE_PINS = "pins"
    const val PARAM_ARTICLE_SCAN_CODE = "q"
    const val PARAM_BARCOO_SCAN_CODE = "q"
    const val PARAM_BARCOO_QUERY = "fq"
    const val PARAM_BARCOO_PREFIX = "prefix"
    const val PARAM_BARCOO_PINS = "pins"
    const val PARAM_DOCS = "docs"
    const val PARAM_NUMBER_FOUND = "numFound"
    const val PARAM_DEVTOKEN = "deviceToken"
    const val PARAM_DEVTYPE = "devtype"
    const val PARAM_DEVSTATE = "devstate"
    const val PARAM_DEVID = "devid"




    const val PARAM_TIME = "time"
    const val PARAM_APPLICATION_VERSION = "application"
    const val PARAM_DEVNUMBER = "device_number"
    /**
     * Differs from PARAM_XML_DEVICEID only in letter case, so the two are not interchangeable
     * where names are case-sensitive.
     */
    const val PARAM_PUSH_DEVID = "deviceID"
    const val PARAM_PUSH_DEVICE_TYPE = "deviceType"
    const val PARAM_COMID = "comid"
    const val PARAM_MOBILE_TYPE = "mobileType"

    // Device State "ok"
    const val DEVICE_STATE = "ok"

    /**
     * The system property consumerscan.server (e.g. http://127.0.0.1:8080) points every host the
     * app calls at that server: scheme and host of [url] are replaced, its path stays. Unset, the
     * url is returned as given.
     */
    @JvmStatic
    fun serverUrl(url: String): String {
        // The property is read on every call, so setting or clearing it at runtime affects the
        // URLs built after that point; if it is unset, the elvis operator returns the input
        // untouched.
        val server = System.getProperty("consumerscan.server") ?: return url
        return url.replaceFirst(Regex("^https?://[^/]+"), server.trimEnd('/'))
    }
}
