/*
 * Callbacks a client receives from BarcodeCapture; every method has an empty default body, so
 * implementers override only the events they need.
 */
package barcode.capture

import com.belritra.datacapture.core.data.a_2

interface BarcodeCaptureListener {

    fun onBarcodeScanned(
        barcodeCapture: BarcodeCapture,
        session: BarcodeCaptureSessionHolder,
        frameData: a_2
    ) {
    }

    fun onSessionUpdated(
        barcodeCapture: BarcodeCapture,
        session: BarcodeCaptureSessionHolder,
        frameData: a_2
    ) {
    }

    /**
     * Called by addListener and removeListener only when the set actually changed.
     */
    fun onListenerAdded(barcodeCapture: BarcodeCapture) {}

    fun onListenerRemoved(barcodeCapture: BarcodeCapture) {}
}
