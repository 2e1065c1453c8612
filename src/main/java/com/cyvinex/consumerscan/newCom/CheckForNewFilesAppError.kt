/*
 * Posts a fixed error message to the listener; assigning value directly requires the main thread.
 */
package com.cyvinex.consumerscan.newCom

import androidx.lifecycle.MutableLiveData
import app.api.ResourceHandler

suspend fun checkForNewFilesAppError(responseListener : MutableLiveData<ResourceHandler<Any>>) {
	responseListener.value = ResourceHandler.error("appdlg")
}
