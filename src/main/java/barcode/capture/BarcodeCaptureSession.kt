/*
 * Reads the barcodes newly recognized in a native capture session and converts them to Kotlin
 * Barcode objects each time they are asked for.
 */
package barcode.capture

import barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSession
import converter.NativeConverter
import proxy.ProxyCache
import proxy.ProxyCacheFactory

class BarcodeCaptureSession(
    private val native: NativeBarcodeCaptureSession,
    private val cache: ProxyCache = ProxyCacheFactory.create()
) {

    fun getNewlyRecognized(): List<Barcode> {
        return NativeConverter.convertBarcodes(native.newlyRecognizedBarcodes)
    }
}
