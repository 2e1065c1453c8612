/*
 * Three singleton cases of image animation: CAPTURE, CONFIRM, NONE.
 */
package com.microblink.camera.ui.internal

internal sealed class ImageAnimation {

    object CAPTURE : ImageAnimation()

    object CONFIRM : ImageAnimation()

    object NONE : ImageAnimation()

}
