/*
 * Posts the exception's message, plus the exception itself, as an error to the response listener.
 */
package com.cyvinex.consumerscan.newCom

import androidx.lifecycle.MutableLiveData
import app.api.ResourceHandler

suspend fun downloadSingleFileError(
	response : MutableLiveData<ResourceHandler<Any>>,
	e : Exception,) {
		response.value = ResourceHandler.error(e.message.toString(), e)
	}
