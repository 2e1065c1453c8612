/*
 * Sets an error result with a fixed "Error Sending Pending Files" message on the given LiveData,
 * and does nothing when the listener is null.
 */
package com.cyvinex.consumerscan.newCom

import app.api.ResourceHandler

import androidx.lifecycle.MutableLiveData

fun sendPendingShoprunsError(responseListener: MutableLiveData<ResourceHandler<Any?>>?){
    responseListener?.value = ResourceHandler.error("Error Sending Pending Files")
}
