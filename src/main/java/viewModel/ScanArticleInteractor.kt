package viewModel

import com.belritra.datacapture.barcode.data.Symbology

/**
 * What the scan-article screen asks of its presenter (app.absence.ScanArticlePresenter).
 */
interface ScanArticleInteractor {
    fun isQrCodeEnabled(): Boolean
    fun onBarcodeScanned(scannedCode: String, mScannedSymbology: Symbology)
    fun loadQuestion()
    fun onBack()
    fun onCloseClicked()
    fun onButtonClicked(buttonId: String)
}
