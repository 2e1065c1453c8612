/*
 * Builds the last-purchases presenter as a ViewModel from the stored Application and
 * LastPurchasesView.
 */
package com.cyvinex.consumerscan.factory

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.cyvinex.consumerscan.MVPImplementations.LastPurchasesPresenterImp
import com.cyvinex.consumerscan.views.LastPurchasesView

class LastPurchasesPresenterFactory (private val mApplication: Application, private val lastPurchasesView : LastPurchasesView) :
     ViewModelProvider.NewInstanceFactory() {
     override fun <T : ViewModel> create(modelClass: Class<T>): T {
         // Whatever modelClass asks for, this returns a LastPurchasesPresenterImp cast to T
         // without a check.
         return LastPurchasesPresenterImp(mApplication,lastPurchasesView) as T
     }
 }
