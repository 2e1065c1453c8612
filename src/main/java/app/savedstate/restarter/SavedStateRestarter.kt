/*
 * Owns a SavedStateRegistry for a SavedStateOwner and drives it through attach, restore and save.
 * performAttach must run while the owner's lifecycle is still INITIALIZED. performRestore attaches
 * on demand and must come before STARTED. performSave writes the registry's entries into the
 * outgoing bundle.
 */
package app.savedstate.restarter

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class SavedStateRestarter private constructor(
    private val owner: SavedStateOwner
) {

    private var attached = false
    private val registry = SavedStateRegistry()
    val savedStateRegistry: SavedStateRegistry get() = registry

    fun performAttach() {
        val lc = owner.lifecycle
        check(lc.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        lc.addObserver(Recreator(owner))
        registry.performAttach(lc)
        attached = true
    }

    fun performRestore(savedState: Bundle?) {
        // The attached flag prevents a second performAttach, which would add a second observer and
        // fail the INITIALIZED check.
        if (!attached) {
            performAttach()
        }
        val lc = owner.lifecycle
        if (lc.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            error("performRestore cannot be called when owner is ${lc.currentState}")
        }
        registry.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        registry.performSave(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner) = SavedStateRestarter(owner)
    }
}
