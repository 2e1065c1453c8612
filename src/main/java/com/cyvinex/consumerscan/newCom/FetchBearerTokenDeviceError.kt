/*
 * Posts a fixed device-token failure message as an error resource to the listener.
 */
package com.cyvinex.consumerscan.newCom

import androidx.lifecycle.MutableLiveData
import app.api.ResourceHandler

suspend fun fetchBearerTokenDeviceError(responseListener : MutableLiveData<ResourceHandler<Any>>,) {
	responseListener.value = ResourceHandler.error("Failed to get Device Token")
}
