/*
 * Collects the settings for a capture context and hands them to DataCaptureContext.create when
 * build is called. The platform defaults to "native".
 */
package app.capture

class CaptureSettingsBuilder(private val licenseKey: String) {

    private var userId: String? = null
    private var sessionId: String? = null
    private var framework: String? = null
    private var platform: String = "native"
    private var options: CaptureOptions = CaptureOptions()

    fun build(): DataCaptureContext {
        return DataCaptureContext.create(
            licenseKey,
            platform,
            framework,
            userId,
            sessionId,
            options
        )
    }
}
