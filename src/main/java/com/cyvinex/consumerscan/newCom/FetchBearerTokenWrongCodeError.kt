/*
 * Posts the localized wrong-code message as an error resource, read through the session context's
 * resources so the text follows the device's language setting.
 */
package com.cyvinex.consumerscan.newCom

import androidx.lifecycle.MutableLiveData
import app.api.ResourceHandler
import com.cyvinex.consumerscan.CSSession
import com.cyvinex.consumerscan.R

suspend fun fetchBearerTokenWrongCodeError(responseListener : MutableLiveData<ResourceHandler<Any>>,) {
	responseListener.value =
		ResourceHandler.error(CSSession.getContext().resources.getString(R.string.activation__wrongCodeError__message))
}
