package com.cyvinex.consumerscan.newCom

import androidx.lifecycle.MutableLiveData
import app.api.ResourceHandler

/**
 * Sets the value of the file LiveData to "error"
 *
 * @param responseListener a {@link MutableLiveData} connected to file response
 * */
suspend fun reportFileRepositoryError(responseListener: MutableLiveData<Any>, e: Exception) {
    // A null exception message becomes the text "null", never a Kotlin null.
    responseListener.value = ResourceHandler.error<Any>(e.message.toString())
}
