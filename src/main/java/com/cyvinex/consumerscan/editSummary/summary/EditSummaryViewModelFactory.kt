package com.cyvinex.consumerscan.editSummary.summary

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the screen's view model from a new repository and the application context.
 */
class EditSummaryViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EditSummaryViewModel(EditSummaryRepository(), appContext) as T
    }
}
