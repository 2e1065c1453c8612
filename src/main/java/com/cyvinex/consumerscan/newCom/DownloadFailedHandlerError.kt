/*
 * Posts the exception's message as an error resource; a null message becomes the text "null".
 */
package com.cyvinex.consumerscan.newCom

import androidx.lifecycle.MutableLiveData
import app.api.ResourceHandler

suspend fun downloadFailedHandlerError(responseListener : MutableLiveData<ResourceHandler<Any>>, ex : Exception,) {
	responseListener.value = ResourceHandler.error(ex.message.toString())
}
