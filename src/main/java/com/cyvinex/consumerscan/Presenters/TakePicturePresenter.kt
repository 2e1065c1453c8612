/*
 * Declares saving captured receipt images and handling the back event for take-picture questions.
 */
package com.cyvinex.consumerscan.Presenters

import com.cyvinex.consumerscan.db.model.DbReceipt

import java.util.ArrayList

interface TakePicturePresenter {
    fun saveImages(imageDData: ArrayList<DbReceipt>)
    fun onBackEvent()
}
