/*
 * EGL window surface the EglCore builds from a SurfaceTexture; release frees the EGL surface
 * first, then the Android Surface only when ownsSurface is set.
 */
package welrilin

import android.graphics.SurfaceTexture
import android.view.Surface
import egl.EglCore

open class SurfaceTextureEglSurface(
    eglCore: EglCore,
    surfaceTexture: SurfaceTexture,
) : BaseEglSurface(
    eglCore,
    eglCore.createWindowSurface(surfaceTexture)
) {

    private var ownsSurface = false
    private var surface: Surface? = null

    override fun release() {
        super.release()
        if (ownsSurface) {
            surface?.release()
            surface = null
        }
    }

}
