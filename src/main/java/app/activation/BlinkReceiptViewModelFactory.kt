package app.activation

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the view model asked for through its (Application, argument) constructor: the argument is
 * the screen's intent or its question string (of an array, the first).
 */
class BlinkReceiptViewModelFactory private constructor(
    private val app: Application,
    private val argument: Any?,
    private val argumentType: Class<*>
) : ViewModelProvider.Factory {

    constructor(app: Application, intent: Intent) : this(app, intent, Intent::class.java)

    constructor(app: Application, questionString: String?) : this(app, questionString, String::class.java)

    constructor(app: Application, questionStrings: Array<String?>) : this(app, questionStrings[0], String::class.java)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(Application::class.java, argumentType).newInstance(app, argument)
    }
}
