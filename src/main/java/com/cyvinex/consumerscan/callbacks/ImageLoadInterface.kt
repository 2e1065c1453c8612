/*
 * Returns the local image folder that was found, or reports that the lookup failed.
 */
package com.cyvinex.consumerscan.callbacks

interface ImageLoadInterface {

    fun onSuccess(imagePath :String)
    fun onError()
}
