package navigator

import app.survey.PageAttributes

/**
 * What the take-picture presenter asks of its screen: startCapture opens the camera for the page,
 * openCamera readies the screen again once the pictures were handed over.
 */
interface TakePictureNavigator {
    fun openCamera()
    fun startCapture(getQuestionTakePicture: PageAttributes)
}
