/*
 * Posts a fixed string-loading error to a listener typed for String resources, not Any.
 */
package com.cyvinex.consumerscan.newCom

import androidx.lifecycle.MutableLiveData
import app.api.ResourceHandler

suspend fun extractStringDataError(responseListener : MutableLiveData<ResourceHandler<String>>,){
	responseListener.value = ResourceHandler.error("Error Loading String files")
}
