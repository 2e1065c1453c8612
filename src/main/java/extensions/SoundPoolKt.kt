/*
 * Loads a Sound into a SoundPool and returns the pool's sound ID, or 0 when the sound has neither
 * a resource id nor a path.
 */
package extensions

import android.content.Context
import android.media.SoundPool
import core.Sound

internal fun SoundPool.loadSound(context: Context, sound: Sound): Int {
    val soundName = sound.path

    val soundPoolId = when {
        sound.resourceId != 0 -> {
            load(context, sound.resourceId, 1)
        }
        soundName == null -> 0
        else -> {
            // The resource lookup uses the part before the first dot, so beep.wav gives beep, then
            // retries as sc_beep when nothing is found.
            val resourceName = soundName.split(".").first()
            var resourceId = context.resourceIdFor(resourceName)
            if (resourceId <= 0 && !resourceName.startsWith("sc_")) {
                resourceId = context.resourceIdFor("sc_$resourceName")
            }
            when {
                // When no resource matched, the full path is opened as an asset, and use closes
                // its descriptor after loading.
                resourceId > 0 -> load(context, resourceId, 1)
                else -> context.assetDescriptorFor(soundName).use { load(it, 1) }
            }
        }
    }

    return soundPoolId
}
