package app.activation

import android.app.Application
import androidx.lifecycle.ViewModelProvider

/**
 * Builds QuestionViewModel (or another view model with an (Application, String) constructor) for
 * the question string of the screen.
 */
class QuestionViewModelFactory(app: Application, questionString: String?) :
    ViewModelProvider.Factory by BlinkReceiptViewModelFactory(app, questionString)
