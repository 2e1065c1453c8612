/*
 * Holds a button's activated, enabled and visibility state; by default it is inactive, disabled
 * and GONE.
 */
package com.microblink.camera.ui.internal

import android.view.View

data class ButtonDomainModel(
    val isActivated: Boolean = false,
    val isEnabled: Boolean = false,
    val visibility: Int = View.GONE
)
