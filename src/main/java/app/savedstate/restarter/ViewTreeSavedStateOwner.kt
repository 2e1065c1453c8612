/*
 * Stores the owner on this view under the AndroidX saved-state registry owner tag id.
 */
package app.savedstate.restarter

import android.view.View
import androidx.savedstate.R

fun View.setViewTreeSavedStateOwner(owner: SavedStateOwner) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
