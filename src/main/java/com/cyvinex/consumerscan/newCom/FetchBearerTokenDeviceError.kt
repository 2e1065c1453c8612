package com.cyvinex.consumerscan.newCom

import androidx.lifecycle.MutableLiveData

/**
 * Fixed, non-localized text, with no exception detail passed to observers.
 */
suspend fun fetchBearerTokenDeviceError(responseListener : MutableLiveData<FetchBearerTokenWrapper>,) {
	responseListener.value = ResourceHandler.error("Failed to get Device Token")
}
