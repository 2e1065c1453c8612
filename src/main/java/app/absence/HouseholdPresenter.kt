/*
 * Loads household answers from a stored XML file and keeps profile state for a MyProfileView.
 * loadAnswers runs loadMatchingAnswers on a new thread. That step parses the file into
 * householdModel and emits the answers named by the first user list. On the main thread the result
 * is copied into answers, and then updateProfileView is called. getAddress reads householdModel,
 * so it needs an earlier loadAnswers run that parsed a file. The current household user lives in
 * TillrollPreferences, while tempUser exists only in this instance.
 */
package app.absence

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.contract.MyProfilePresenter
import app.view.MyProfileView
import com.cyvinex.consumerscan.AppContextHolder
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.db.dao.DbDialogFileDao
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject
import com.cyvinex.consumerscan.model.hh.HouseHoldXmlResponseModel
import com.cyvinex.consumerscan.model.hh.ListResponseObject
import com.cyvinex.consumerscan.model.hh.VariableResponseObject
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HouseholdPresenter(application: Application, myProfileView: MyProfileView): AndroidViewModel(application), MyProfilePresenter {

    var profileView: MyProfileView = myProfileView

    override var answers: ArrayList<AnswerResponseObject> = ArrayList()

    private lateinit var householdModel: HouseHoldXmlResponseModel

    private var tempUser = AnswerResponseObject()


    companion object {
        // Parses the stored household file and emits the answers referenced by the first user list.
        private fun loadMatchingAnswers(presenter: HouseholdPresenter, emitter: ObservableEmitter<ArrayList<AnswerResponseObject>>) {
            val dao: DbDialogFileDao
            val fileType: String
            // The communication setting decides which file type is requested: "part" when it is
            // on, "hh" otherwise.
            if (TillrollPreferences.isUsingNewCommunication()) {
                dao = ConsumerScanDatabase.getInstance().answerDao
                fileType = "part"
            } else {
                dao = ConsumerScanDatabase.getInstance().answerDao
                fileType = "hh"
            }
            val hhContent = dao.getFileOfType(fileType)

            val validAnswers: ArrayList<AnswerResponseObject> = ArrayList()
            // With no stored content, an empty list is still emitted and completion still fires,
            // so the view gets updateProfileView either way.
            if (hhContent != null) {

                // The parsed model is stored on the presenter before its lists are read. Because
                // of this, onError and getAddress can see it even if a later step throws.
                val household: HouseHoldXmlResponseModel = CSUtils.getModelObjectFromXml(HouseHoldXmlResponseModel::class.java, hhContent) as HouseHoldXmlResponseModel
                presenter.householdModel = household
                val currentAnswers: ArrayList<AnswerResponseObject> = presenter.householdModel.individuals.answers
                // Only the first user list is used. If the list is empty, get(0) throws and the
                // error reaches onError.
                val listObject: ListResponseObject = presenter.householdModel.individuals.userLists.get(0) as ListResponseObject
                // Answers are matched by answerId, ignoring case, and kept in reference order. For
                // example, references [a2, A1] against answers [a1, a2] give [a2, a1]. An answer
                // that is referenced twice is added twice.
                for (answerReferenceResponseObject in listObject.answerReferences) {
                    for (answerResponseObject in currentAnswers) {
                        if (answerReferenceResponseObject.answerId.equals(answerResponseObject.answerId, true)) validAnswers.add(answerResponseObject)
                    }
                }
            }
            emitter.onNext(validAnswers)
            emitter.onComplete()
        }
    }


    /**
     * Stores the chosen user as the current household user, then notifies the view. The context
     * holder is first filled from the Application when it is empty, as getCurrentUser also does.
     */
    override fun saveAnswer(answerResponseObject: AnswerResponseObject) {
        if (AppContextHolder.getContext() == null) AppContextHolder.setContext(getApplication<Application>())
        TillrollPreferences.setCurrentHouseholdUser(answerResponseObject)
        profileView.onUserChanged(answerResponseObject)
    }

    override fun getTempUser(): AnswerResponseObject {
        return tempUser
    }

    /**
     * tempUser is held only in memory and is never persisted. saveAnswer is the method that stores
     * a user.
     */
    override fun setTempUser(tempHHUser: AnswerResponseObject) {
        tempUser = tempHHUser
    }

    override fun getCurrentUser(): AnswerResponseObject {
        if (AppContextHolder.getContext() == null) AppContextHolder.setContext(getApplication<Application>())
        return TillrollPreferences.getCurrentHouseholdUser()
    }

    override fun loadAnswers() {
        val presenter = this@HouseholdPresenter;
        // If loading throws after the file was parsed, onError still calls updateProfileView.
        val observable: Observable<ArrayList<AnswerResponseObject>> = Observable.create { emitter -> loadMatchingAnswers(presenter, emitter) }
        // Each call does its work on a fresh thread. onNext and onComplete arrive on the main
        // thread, so view calls happen there.
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object: Observer<ArrayList<AnswerResponseObject>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    if (presenter::householdModel.isInitialized) profileView.updateProfileView()
                }

                override fun onNext(answerResponseObjects: ArrayList<AnswerResponseObject>) {
                    // A new ArrayList copy replaces answers, so later changes to the emitted list
                    // do not reach it.
                    presenter.answers = ArrayList<AnswerResponseObject>(answerResponseObjects)
                }

                override fun onComplete() {
                    profileView.updateProfileView()
                }
            })
    }

    override fun getAddress(): String {
        // Top-level variables take precedence. The individuals' variables are searched only when
        // those are null. householdModel must already be set, or the lateinit access throws.
        val parsedVariables: ArrayList<VariableResponseObject> =
                                       if (householdModel.variables != null) {
                                           householdModel.variables
                                       } else {
                                           householdModel.individuals.variables
                                       }
        // Returns the value of the first variable named Address, ignoring case, so "ADDRESS"
        // matches. With no match the result is the empty string.
        for (variableResponseObject: VariableResponseObject in parsedVariables) {
            if (variableResponseObject.name.equals("Address", true))
                return variableResponseObject.value
        }
        return ""
    }
}
