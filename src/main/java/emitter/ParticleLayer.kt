/*
 * Base for layers that advance particles by a time step and report completion.
 */
package emitter

import android.graphics.Rect
import party.Party

abstract class ParticleLayer {
    abstract fun update(deltaTime: Float, party: Party, drawArea: Rect): List<Particle>

    abstract val isDone: Boolean
}
