/*
 * Posts a fixed "No Resource API" error to the listener, from the main thread.
 */
package com.cyvinex.consumerscan.newCom

import androidx.lifecycle.MutableLiveData
import app.api.ResourceHandler

suspend fun checkForNewFilesNoResourceApiError(responseListener : MutableLiveData<ResourceHandler<Any>>){
	responseListener.value = ResourceHandler.error("No Resource API")
}
