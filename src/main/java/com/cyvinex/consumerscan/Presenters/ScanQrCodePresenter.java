package com.cyvinex.consumerscan.Presenters;

/**
 * The symbology here is a String, unlike the Belritra Symbology used by the article scan presenter.
 * Callers must convert it before calling.
 */
public interface ScanQrCodePresenter {

    /**
     * This function is used to handle QRCode event
     * @param barCode Barcode which is delineating the QR code as string
     * */
    void submitAnswerScanQrCode(String barCode);

    /**
     * This function is used to handle QRCode with Symbology event
     * @param barCode Barcode which is delineating the QR code as string;
     * @param symbology Symbology (Type of barcode) value
     * */
    void submitAnswerScanQrCodeWithBarCode(String barCode, String symbology);

    /**
     * This function is used to handle back event on QR scan article view
     * */
    void onBackEvent();

    /**
     * This function is used to initialize the question
     * */
    void initUI();

    void shareState();
}
