/*
 * Builds the profile presenter as a ViewModel from the stored Application and MyProfileView.
 */
package com.cyvinex.consumerscan.factory

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.cyvinex.consumerscan.MVPImplementations.MyProfilePresenterImp
import com.cyvinex.consumerscan.views.MyProfileView

class MyProfilePresenterFactory (private val mApplication: Application,private val myProfileView: MyProfileView) :
     ViewModelProvider.NewInstanceFactory() {
     override fun <T : ViewModel> create(modelClass: Class<T>): T {
         // Whatever modelClass asks for, this returns a MyProfilePresenterImp cast to T without a
         // check.
         return MyProfilePresenterImp(mApplication,myProfileView) as T
     }
 }
