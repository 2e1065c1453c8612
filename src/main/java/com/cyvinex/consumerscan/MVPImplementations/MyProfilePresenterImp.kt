/*
 * Loads the household users for the profile screen and keeps the current and temporary household
 * user. extractHouseHoldFileData reads the household XML from the local database on a new thread,
 * keeps each answer whose id is referenced by the first user list, and on the main thread stores
 * the result in appUsers and calls updateUI. The current user is saved to and read from
 * CSPreference, after making sure CSSession has a context. The temporary user lives only in this
 * object. getHHUserAddress reads the model parsed during extraction, so it needs a completed
 * extraction that found a file.
 */
package com.cyvinex.consumerscan.MVPImplementations

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel

import com.cyvinex.consumerscan.CSPreference
import com.cyvinex.consumerscan.CSSession
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.Presenters.MyProfilePresenter
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject
import com.cyvinex.consumerscan.model.hh.HouseHoldXmlResponseModel
import com.cyvinex.consumerscan.model.hh.ListResponseObject
import com.cyvinex.consumerscan.views.MyProfileView

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MyProfilePresenterImp(application: Application, internal var myProfileView: MyProfileView) :
    AndroidViewModel(application), MyProfilePresenter {

    private lateinit var houseHoldXmlResponseModel: HouseHoldXmlResponseModel
    internal var appUsers = ArrayList<AnswerResponseObject>()
    private var tempHHUser = AnswerResponseObject()

    override fun extractHouseHoldFileData() {

        // The work runs on a new thread (subscribeOn) and results arrive on the main thread
        // (observeOn), so the view is touched only on the main thread.
        Observable.create(ObservableOnSubscribe<ArrayList<AnswerResponseObject>> { emitter ->
            var hhFile: String?
            val appUsers = ArrayList<AnswerResponseObject>()

            // With the new communication the file of type "part" is read; otherwise the one of
            // type "hh".
            hhFile = if (CSPreference.usingNewCommunication()) {
                ConsumerScanDatabase.getInstance().dbDialogFileDao().getFileOfType("part")
            } else {
                ConsumerScanDatabase.getInstance().dbDialogFileDao().getFileOfType("hh")
            }
            // With no file an empty list is emitted, so appUsers becomes empty and the UI still
            // refreshes.
            if (hhFile != null) {
                houseHoldXmlResponseModel =
                        CSUtils.getModelObjectFromXml(HouseHoldXmlResponseModel::class.java, hhFile) as HouseHoldXmlResponseModel
                val hhAnswers = houseHoldXmlResponseModel.individuals.answers
                // Only the first user list is used; if there is none, indexing throws and onError
                // runs.
                val listAnswerReferences =
                    (houseHoldXmlResponseModel.individuals.userLists[0] as ListResponseObject).answerReferences
                // Output follows reference order and ids match case-insensitively: references [A,
                // B] against answers with ids b, a, c give [a, b]; a repeated reference adds its
                // answer again.
                for (ref in listAnswerReferences) {
                    for (answerResponseObject in hhAnswers) {
                        if (ref.answerId.equals(
                                answerResponseObject.answerId,
                                ignoreCase = true
                            )
                        ) {
                            appUsers.add(answerResponseObject)
                        }
                    }
                }
            }
            emitter.onNext(appUsers)
            emitter.onComplete()
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<ArrayList<AnswerResponseObject>> {
                override fun onNext(answerResponseObjects: ArrayList<AnswerResponseObject>) {
                    // Replaces the field with a copy of the emitted list.
                    appUsers = ArrayList(answerResponseObjects)
                }

                override fun onComplete() {
                    myProfileView.updateUI()
                }

                // On failure the error is logged, appUsers keeps its previous contents and updateUI
                // is still called.
                override fun onError(e: Throwable) {
                    Log.e("MyProfilePresenterImp", "Reading household users failed", e)
                    myProfileView.updateUI()
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    override fun getUsers(): ArrayList<AnswerResponseObject> {
        return appUsers
    }

    override fun saveNewHHUser(answerResponseObject: AnswerResponseObject) {
        // CSPreference is used right after, so a context is put into CSSession first if it has
        // none.
        if (CSSession.getContext() == null) {
            CSSession.setContext(getApplication())
        }
        CSPreference.setCurrentHHUser(answerResponseObject)
        myProfileView.updateUiWithNewUser(answerResponseObject)
    }

    override fun getCurrentHHUser(): AnswerResponseObject? {
        if (CSSession.getContext() == null) {
            CSSession.setContext(getApplication())
        }
        return CSPreference.getCurrentHHUser()
    }

    override fun saveTempHHUser(tempHHUser: AnswerResponseObject) {
        // Kept in memory only; nothing is written to preferences.
        this.tempHHUser = tempHHUser
    }

    override fun getTempHHUser(): AnswerResponseObject {
        return tempHHUser
    }

    override fun getHHUserAddress(): String {
        // Top-level variables are preferred; when they are null, the individuals' variables are
        // used.
        val variableResponseObjects =  if(houseHoldXmlResponseModel.variables!=null)  houseHoldXmlResponseModel.variables else houseHoldXmlResponseModel.individuals.variables
        for (variableResponseObject in variableResponseObjects) {
            // The first variable named "Address" in any letter case wins; if none matches, an
            // empty string is returned.
            if (variableResponseObject.name.equals("Address", ignoreCase = true)) return variableResponseObject.value

        }
        return ""
    }
}
