/*
 * Returns an API token on success, or an error message on failure.
 */
package com.cyvinex.consumerscan.callbacks

interface OnApiTokenResponse {

    fun onSuccess(token: String)
    fun onError(errorMessage: String)

}
