/*
 * Defers creating the session wrapper until barcodes are first requested. After that it reuses one
 * wrapper, which still reads the native session again on each call.
 */
package barcode.capture

import barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSession

class BarcodeCaptureSessionHolder(
    private val getImpl: () -> NativeBarcodeCaptureSession
) {
    /**
     * lazy in its default synchronized mode, so getImpl runs at most once even if several threads
     * ask at the same time.
     */
    private val lazySession: Lazy<BarcodeCaptureSession> = lazy {
        BarcodeCaptureSession(
            getImpl()
        )
    }

    fun getRecognizedBarcodes(): List<Barcode> = lazySession.value.getNewlyRecognized()
}
