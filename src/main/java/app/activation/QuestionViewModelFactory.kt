package app.activation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds QuestionViewModel (or another view model with an (Application, String) constructor) for
 * the question string of the screen.
 */
class QuestionViewModelFactory(
    private val app: Application,
    private val questionString: String?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(Application::class.java, String::class.java).newInstance(app, questionString)
    }
}
