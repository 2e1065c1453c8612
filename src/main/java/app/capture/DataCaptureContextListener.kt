/*
 * Callbacks from a DataCaptureContext: implementers must handle frame start and finish, while
 * attach and detach do nothing by default.
 */
package app.capture

import com.belritra.datacapture.core.data.a_2

interface DataCaptureContextListener {

    fun onFrameStarted(dataCaptureContext: DataCaptureContext, frame: a_2)

    fun onFrameFinished(dataCaptureContext: DataCaptureContext, frame: a_2)

    fun onContextAttached(dataCaptureContext: DataCaptureContext) {}

    fun onContextDetached(dataCaptureContext: DataCaptureContext) {}
}
