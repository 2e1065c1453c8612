package com.cyvinex.consumerscan.newCom

import androidx.lifecycle.MutableLiveData

/**
 * Sets value synchronously, so this must run on the main thread.
 */
suspend fun checkForNewFilesLanguageError(responseListener : MutableLiveData<ResourceHandler<TweakedFileMetaData>>) {
	responseListener.value = ResourceHandler.error("language")
}
