/*
 * Wraps a native barcode capture mode so Kotlin listeners and feedback can be attached to it.
 * create builds the native object from the context's native side and the settings, then adds the
 * new mode to the context. The init block installs the success feedback and registers one native
 * callback. That callback passes each event, through a weakly held forwarder, to every listener in
 * a copy-on-write set.
 */
package barcode.capture

import app.capture.DataCaptureContext
import app.capture.QuestionSequenceDao
import camera.CameraSettings
import com.belritra.datacapture.barcode.internal.module.capture.NativeBarcodeCapture
import com.belritra.datacapture.core.data.a_2
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.core.internal.sdk.capture.NativeFeedback
import com.belritra.datacapture.core.source.FocusGestureStrategy
import extensions.release
import feedback.Feedback
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

class BarcodeCapture(
    impl: NativeBarcodeCapture
) : QuestionSequenceDao {

    companion object {
        fun createDefaultFocusGesture() = CameraSettings().apply {
            focusGestureStrategy = FocusGestureStrategy.MANUAL_UNTIL_CAPTURE
        }

        /**
         * With a null context the mode is still built, with a null native context, but is added to
         * nothing.
         */
        fun create(
            context: DataCaptureContext?,
            settings: BarcodeCaptureSettings
        ): BarcodeCapture = BarcodeCapture(context, settings).also {
            context?.addMode(it)
        }
    }

    private val proxy = BooleanQuirk(impl)

    private var context: DataCaptureContext? = null

    private constructor(
        context: DataCaptureContext?,
        settings: BarcodeCaptureSettings
    ) : this(NativeBarcodeCapture.create(context?._impl(), settings.native))

    override val dataCaptureMode: NativeDataCaptureMode
        get() = proxy.dataCaptureModeImpl()

    override fun setDataCaptureContext(context: DataCaptureContext?) {
        this.context = context
    }

    val native: NativeBarcodeCapture
        get() = proxy.impl()

    /**
     * Copy-on-write lets the forwarder loop over a snapshot while listeners are added or removed,
     * even from inside a callback, and the set rejects duplicates.
     */
    private val listeners: MutableSet<BarcodeCaptureListener> =
        CopyOnWriteArraySet<BarcodeCaptureListener>()

    private var feedback = Feedback.Default

    /**
     * Initializers run top to bottom, so proxy, listeners and feedback must stay declared above
     * this block; session, declared below, is still unset while it runs.
     */
    init {
        applyFeedback(feedback)
        native.addListenerAsync(
            SyncCallback(
                WeakForwarder(this),
                this
            )
        )
    }

    /**
     * The lambda reads the constructor's native object only when the holder first needs a session.
     */
    val session = BarcodeCaptureSessionHolder { impl.session }

    fun addListener(listener: BarcodeCaptureListener) {
        // add returns false for a listener already present, so onListenerAdded fires once per
        // distinct listener; removeListener mirrors this with onListenerRemoved.
        if (listeners.add(listener)) {
            listener.onListenerAdded(this)
        }
    }

    fun removeListener(listener: BarcodeCaptureListener) {
        if (listeners.remove(listener)) {
            listener.onListenerRemoved(this)
        }
    }

    fun setEnabled(value: Boolean) {
        proxy.setEnabled(value)
    }

    private fun applyFeedback(feedback: Feedback) {
        native.setSuccessFeedback(object : NativeFeedback() {

            override fun emit() {
                feedback.emit()
            }

            override fun onFreeResources() {
                feedback.resource().free()
            }

            override fun onLoadResources() {
                release(feedback.resource())
            }
        })
    }

    /**
     * Holds only a weak reference to its owner; once the owner has been collected, get returns
     * null and events reach no listener.
     */
    private class WeakForwarder(owner: BarcodeCapture) : BarcodeCaptureListener {
        private val ownerRef = WeakReference<BarcodeCapture>(owner)

        override fun onBarcodeScanned(
            barcodeCapture: BarcodeCapture,
            session: BarcodeCaptureSessionHolder,
            frameData: a_2
        ) {
            val owner = ownerRef.get()

            if (owner != null) {
                for (listener in owner.listeners) {
                    listener.onBarcodeScanned(barcodeCapture, session, frameData)
                }
            }
        }

        override fun onSessionUpdated(
            barcodeCapture: BarcodeCapture,
            session: BarcodeCaptureSessionHolder,
            frameData: a_2
        ) {
            val owner = ownerRef.get()

            if (owner != null) {
                for (listener in owner.listeners) {
                    listener.onSessionUpdated(barcodeCapture, session, frameData)
                }
            }
        }
    }
}
