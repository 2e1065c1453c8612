/*
 * Ignores the requested class and always returns a TakePictureViewModel built from the
 * application, the navigator and the question text. The result is cast to T without a check, so
 * asking for another type fails at its use.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.absence.TakePictureViewModel

import navigator.TakePictureNavigator

class TakePictureViewModelFactory(
    private val application: Application,
    private val takePictureView: TakePictureNavigator,
    private val questionString: String
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TakePictureViewModel(
            application,
            takePictureView,
            questionString
        ) as T
    }
}
