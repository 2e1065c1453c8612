/*
 * Abstract subtype of EglSurfaceBase that hands its core and surface straight through.
 */
package welrilin

import egl.EglCore
import eglsurface.EglSurface

abstract class BaseEglSurface(
    eglCore: EglCore,
    eglSurface: EglSurface,
) : EglSurfaceBase(eglCore, eglSurface)
