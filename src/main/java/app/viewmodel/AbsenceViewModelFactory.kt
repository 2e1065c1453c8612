/*
 * Ignores the requested class and always returns an AbsencePresenterImp built from the application
 * and view. The result is cast to T without a check, so asking for another type fails where the
 * caller uses it.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.absence.AbsencePresenterImp

import app.view.AbsenceView

class AbsenceViewModelFactory(
    private val application: Application,
    private val absenceView: AbsenceView
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AbsencePresenterImp(application, absenceView) as T
    }
}
