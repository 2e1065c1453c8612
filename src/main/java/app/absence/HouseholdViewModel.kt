/*
 * Loads the current household's answers on a background thread and publishes them through
 * LiveData, and records which answer the user picks. loadAnswers builds an Observable whose body,
 * loadAnswersInBackground, reads one stored XML file, parses it and keeps only the answers
 * referenced by the first user list. The observer's onNext stores a copy in answers, and
 * onComplete then posts that list to answersLiveData. saveAnswer works apart from that flow: it
 * writes the chosen answer to TillrollPreferences and posts it to answerLiveData.
 */
package app.absence

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvinex.consumerscan.AppContextHolder
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.db.ConsumerScanDatabase
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject
import com.cyvinex.consumerscan.model.hh.HouseHoldXmlResponseModel
import com.cyvinex.consumerscan.model.hh.ListResponseObject
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HouseholdViewModel : ViewModel() {
    private lateinit var householdModel: HouseHoldXmlResponseModel
    /**
     * Replaced wholesale by the observer in loadAnswers; getAnswerList and this getter return that
     * same list object, not a copy.
     */
    var answers: ArrayList<AnswerResponseObject> = ArrayList()
        get() = field
    private val answersLiveData = MutableLiveData<ArrayList<AnswerResponseObject>>()

    val answerLiveData = MutableLiveData<AnswerResponseObject>()

    fun getAnswersLiveData(): MutableLiveData<ArrayList<AnswerResponseObject>> {
        return answersLiveData
    }

    fun getAnswerList():java.util.ArrayList<AnswerResponseObject> {
        return answers
    }

    /**
     * Read once when the view model is created; saveAnswer updates the preference but not this
     * property.
     */
    var tempHHUser = TillrollPreferences.getCurrentHouseholdUser()

    /**
     * Runs on the thread chosen by subscribeOn in loadAnswers. On a normal return it emits one
     * list and then completes, and the list is empty when no file is stored. Observable.create
     * passes an exception thrown here, for example while parsing, to the observer's onError.
     */
    private fun loadAnswersInBackground(
        viewModel: HouseholdViewModel,
        emitter: ObservableEmitter<ArrayList<AnswerResponseObject>>
    ) {
        // Load data from database
        val answerXML = if (TillrollPreferences.isUsingNewCommunication()) {
            ConsumerScanDatabase.getInstance().answerDao.getFileOfType("part")
        } else {
            ConsumerScanDatabase.getInstance().answerDao.getFileOfType("hh")
        }

        val answerArrayList: ArrayList<AnswerResponseObject> =ArrayList()

        if (answerXML != null) {
            // Parse the XML to get hhModel
            val hhModel = CSUtils.getModelObjectFromXml(HouseHoldXmlResponseModel::class.java, answerXML) as HouseHoldXmlResponseModel
            viewModel.householdModel = hhModel

            // Accessing hhModel after initialization
            val tempAnswers = viewModel.householdModel.getIndividuals().getAnswers()

            // Only the first user list decides which answers are kept.
            val listResponseObjectfrmHhModel = viewModel.householdModel.getIndividuals().getUserLists().get(0) as ListResponseObject
            val answReferences = listResponseObjectfrmHhModel.getAnswerReferences()
            // The outer loop over references fixes the output order, and every answer whose id
            // matches ignoring case is added, so one reference can add several answers. Example:
            // references [B, a] with answers [A, b] give [b, A].
            for (answerReference in answReferences) {
                tempAnswers.forEach { answerResponseObject ->
                    if (answerReference.answerId.equals(answerResponseObject.answerId,true)) {
                        answerArrayList.add(answerResponseObject)
                    }
                }
            }
        }

        // Hand the matched answers to the observer
        emitter.onNext(answerArrayList)
        emitter.onComplete()
    }
    fun saveAnswer(answerResponseObject: AnswerResponseObject) {

        if (AppContextHolder.getContext() == null) {
            AppContextHolder.setContext(AppContextHolder.getContext())
        }
        TillrollPreferences.setCurrentHouseholdUser(answerResponseObject)
        answerLiveData.postValue(answerResponseObject)



    }
    fun loadAnswers() {
        val viewModel = this

        // subscribeOn puts the database and parse work on a new thread, while observeOn delivers
        // onNext, onComplete and onError on the main thread; the order of these two calls does not
        // change that.
        Observable.create<ArrayList<AnswerResponseObject>> { emitter ->
            loadAnswersInBackground(viewModel, emitter)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<ArrayList<AnswerResponseObject>> {
                override fun onComplete() {


                    // onNext has already replaced answers by this point, so this posts the freshly
                    // loaded list.
                    viewModel.answersLiveData.postValue(getAnswerList())
                }

                override fun onError(t: Throwable) {
                    // Handle error if necessary
                    viewModel.answers = ArrayList()
                    viewModel.answersLiveData.postValue(getAnswerList())
                }

                override fun onNext(t: java.util.ArrayList<AnswerResponseObject>) {
                    // Keep a copy of the loaded answers
                    viewModel.answers = ArrayList(t)
                }

                override fun onSubscribe(d: Disposable) {
                    // Handle subscription if necessary
                }
            })
    }
}
