/*
 * Posts one scan log entry to the remote endpoint, creating the remote service from the shared
 * generator on each call and passing every message field through by name.
 */
package com.microblink.internal

import com.microblink.core.Timberland
import com.microblink.core.internal.services.ServiceGenerator

internal class LogServiceImpl : LogService {

    override suspend fun linux(message: LinuxMessage): String? {
        return try {
            Timberland.d("posting linux log ${message.blinkReceiptId}")
            ServiceGenerator.getInstance()
                .createService(LogServiceRemote::class.java)
                .linux(
                    blinkReceiptId = message.blinkReceiptId,
                    request = message.request,
                    response = message.response,
                    statusCode = message.statusCode,
                    duration = message.duration,
                    frameIdx = message.frameIdx,
                    fileSize = message.fileSize,
                )
        } catch (e: Throwable) {
            // Catching Throwable means a failed post, including network errors, yields null rather
            // than an exception for the caller.
            Timberland.e(e)
            null
        }
    }

}
