package app.view

/**
 * What the absence presenter reports back to its screen (AbsenceActivity): an end date before the
 * start date, a failed upload (an empty text stands for "no network"), or a stored absence.
 */
interface AbsenceView {
    fun onInvalidDate()
    fun onError(error: String)
    fun onPopupRequested()
}
