package com.cyvinex.consumerscan.newCom

import androidx.lifecycle.MutableLiveData

/**
 * Must be called on the main thread, because setting LiveData's value directly throws on any other
 * thread.
 */
suspend fun checkForNewFilesAppError(responseListener : MutableLiveData<ResourceHandler<TweakedFileMetaData>>) {
	responseListener.value = ResourceHandler.error("appdlg")
}
