/*
 * Returns the first locale of the context's current resource configuration.
 */
package locale

import android.content.Context
import java.util.Locale

object LocaleProvider {

    fun getLocale(context: Context): Locale = context.resources.configuration.locales[0]
}
