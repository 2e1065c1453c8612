/*
 * Posts the fixed error message "language" to the listener; call on the main thread.
 */
package com.cyvinex.consumerscan.newCom

import androidx.lifecycle.MutableLiveData
import app.api.ResourceHandler

suspend fun checkForNewFilesLanguageError(responseListener : MutableLiveData<ResourceHandler<Any>>) {
	responseListener.value = ResourceHandler.error("language")
}
