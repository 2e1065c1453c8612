/*
 * A single suspending call that sends a LinuxMessage and yields a nullable string.
 */
package com.microblink.internal

@Suppress("SpellCheckingInspection")
internal interface LogService {

  suspend fun linux(message: LinuxMessage): String?
}
