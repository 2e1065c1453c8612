/*
 * Saved-state registry owner contract that restates the registry property, so implementers must
 * supply it.
 */
package app.savedstate.restarter

import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

interface SavedStateOwner : SavedStateRegistryOwner {
    override val savedStateRegistry: SavedStateRegistry
}
