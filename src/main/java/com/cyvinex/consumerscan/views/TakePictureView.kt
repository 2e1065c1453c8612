/*
 * Callbacks that a take-picture question screen gets to load its data and exit.
 */
package com.cyvinex.consumerscan.views

import com.cyvinex.consumerscan.model.GetQuestionTakePicture

interface TakePictureView {
    fun loadInitUi(getQuestionTakePicture: GetQuestionTakePicture)
    fun exitQuestion()
}
