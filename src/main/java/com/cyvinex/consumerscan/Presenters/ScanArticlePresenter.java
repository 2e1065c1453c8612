package com.cyvinex.consumerscan.Presenters;

import com.belritra.datacapture.barcode.data.Symbology;

/**
 * The barcode overload takes the Belritra Symbology type. The QR code presenter takes the symbology
 * as a plain String, so the two cannot share a signature.
 */
public interface ScanArticlePresenter{

    /**
     * This function is used to solve the problem when two barcode scans happen of same value
     * then it will stay black and nothing will be displayed
     * So, in order to solve it we have to check that if the two values are same
     * then proceed with the next question else return
     *
     * @param barCode String type object representing the barcode string
     * **/
    void submitAnswerScanArticle(String barCode);

    /**
     * This function is used to handle the barcode and the Symbology data and give this data to the business layer
     * for using the data
     * @param barCode Barcode value
     * @param symbology Symbology (Type of barcode) value
     */
    void submitAnswerScanArticleWithBarCode(String barCode, Symbology symbology);

    /**
     * This function is used to handle back event on scan article view
     * */
    void onBackEvent();

    /**
     * This function is used to initialize the question
     * */
    void initUI();

    void shareState();
}
