/*
 * Builds the picture presenter as a ViewModel from the Application, the TakePictureView and a
 * question string.
 */
package com.cyvinex.consumerscan.factory

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.cyvinex.consumerscan.MVPImplementations.TakePicturePresenterImp
import com.cyvinex.consumerscan.views.TakePictureView

class TakePicturePresenterFactory (private val mApplication: Application,private val takePictureView: TakePictureView,var questionString : String) :
     ViewModelProvider.NewInstanceFactory() {
     override fun <T : ViewModel> create(modelClass: Class<T>): T {
         // questionString is a var and is read only here, so the presenter gets whatever value it
         // holds when create is called.
         return TakePicturePresenterImp(mApplication,takePictureView,questionString) as T
     }
 }
