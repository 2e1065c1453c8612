/*
 * Contract for handing a LinuxMessage to background work, plus the store file name.
 */
package com.microblink

import com.microblink.internal.LinuxMessage

internal interface WorkerService {

    companion object {

        const val FILE_NAME = "RecognizerWorkStore"
    }

    fun linux(message: LinuxMessage)
}
