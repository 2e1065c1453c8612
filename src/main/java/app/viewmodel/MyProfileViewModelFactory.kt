/*
 * Ignores the requested class and always returns a HouseholdPresenter built from the application
 * and profile view. The result is cast to T without a check, so asking for any other type fails
 * where it is used.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.absence.HouseholdPresenter

import app.view.MyProfileView

class MyProfileViewModelFactory(
    private val application: Application,
    private val myProfileView: MyProfileView
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HouseholdPresenter(
            application,
            myProfileView
        ) as T
    }
}
