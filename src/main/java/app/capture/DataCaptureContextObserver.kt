/*
 * Observer of DataCaptureContext events: attach and detach, modes added or removed, a camera
 * component added, and status changes. Every method has an empty default body, so implementers
 * override only what they need.
 */
package app.capture

import camera.Camera
import status.ScanStatus

interface DataCaptureContextObserver {

    fun onObserverAttached(dataCaptureContext: DataCaptureContext) {}

    fun onObserverDetached(dataCaptureContext: DataCaptureContext) {}

    fun onModeAdded(dataCaptureContext: DataCaptureContext, dataCaptureMode: QuestionSequenceDao) {}

    fun onModeRemoved(dataCaptureContext: DataCaptureContext, dataCaptureMode: QuestionSequenceDao) {}

    fun onComponentAdded(dataCaptureContext: DataCaptureContext, camera: Camera) {}

    fun onStatusChanged(dataCaptureContext: DataCaptureContext, contextStatus: ScanStatus) {}
}
