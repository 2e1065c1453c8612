package com.cyvinex.consumerscan.newCom

import androidx.lifecycle.MutableLiveData

/**
 * The payload type is nullable, and the error carries only this fixed message.
 */
suspend fun fetchFileRepositoryError(responseListener : MutableLiveData<ResourceHandler<FileRepository?>>,){
	responseListener.value = ResourceHandler.error("Failed to get file repository")
}
