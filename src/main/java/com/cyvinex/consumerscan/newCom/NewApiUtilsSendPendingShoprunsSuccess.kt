/*
 * Sets the given map as a success result on the LiveData, and does nothing when the listener is
 * null; setting value works only on the main thread.
 */
package com.cyvinex.consumerscan.newCom

import app.api.ResourceHandler

import androidx.lifecycle.MutableLiveData

fun sendPendingShoprunsSuccess(responseListener: MutableLiveData<ResourceHandler<HashMap<*, *>>>?, languageMap: HashMap<*, *>) {
    responseListener?.value = ResourceHandler.success(languageMap)
}
