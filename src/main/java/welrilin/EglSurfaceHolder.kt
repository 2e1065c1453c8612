/*
 * Pairs one EGL surface with its EglCore for size queries, current-context checks and release.
 */
package welrilin

import egl.EglCore
import eglsurface.EglSurface
import eglsurface.EglUtils

open class EglSurfaceHolder(
    private val eglCore: EglCore,
    eglSurface: EglSurface,
) {

    private var eglSurface: EglSurface = eglSurface
    /**
     * -1 means unknown, so getWidth and getHeight ask EGL each call; only release writes these
     * fields.
     */
    private var width: Int = -1
    private var height: Int = -1

    fun getWidth(): Int {
        return if (width < 0) {
            eglCore.querySurface(eglSurface, EglUtils.widthAttribute())
        } else {
            width
        }
    }

    fun getHeight(): Int {
        return if (height < 0) {
            eglCore.querySurface(eglSurface, EglUtils.heightAttribute())
        } else {
            height
        }
    }

    fun isCurrent() = eglCore.isCurrent(eglSurface)

    fun makeCurrent() {
        eglCore.makeCurrent(eglSurface)
    }

    open fun release() {
        eglCore.releaseSurface(eglSurface)
        // Later calls then reach the noSurface handle, not the released one.
        eglSurface = EglUtils.noSurface()
        width = -1
        height = -1
    }

}
