/*
 * Callbacks for the start and the end of a zoom gesture, each given that gesture.
 */
package gesture

interface ZoomListener {
    fun onZoomStart(zoomGesture: ZoomGesture)
    fun onZoomEnd(zoomGesture: ZoomGesture)
}
