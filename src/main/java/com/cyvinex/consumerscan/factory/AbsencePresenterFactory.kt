/*
 * Builds the absence presenter as a ViewModel from the stored Application and AbsenceView.
 */
package com.cyvinex.consumerscan.factory

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.cyvinex.consumerscan.MVPImplementations.AbsencePresenterImp
import com.cyvinex.consumerscan.views.AbsenceView

class AbsencePresenterFactory(private val mApplication: Application,private val absenceView: AbsenceView) :
     ViewModelProvider.NewInstanceFactory() {
     override fun <T : ViewModel> create(modelClass: Class<T>): T {
         // modelClass is ignored, and the presenter is cast to T without a check.
         return AbsencePresenterImp(mApplication,absenceView) as T
     }
 }
