/*
 * Shows a locally stored privacy policy page and records the user's acceptance with the server
 * before moving on to the guided tour or the main screen. When the new-communication flag is set,
 * tapping accept builds an XML opt-in record holding the full policy text and uploads it with an
 * MD5 checksum from a coroutine. Otherwise a callback chain runs: the old com id is disconnected,
 * a new one is fetched, the policy file is read on an Rx io thread, the acceptance is sent, and
 * the com id is disconnected again. Launched with the "policy_changed" extra, the screen inflates
 * no layout and only resolves the household user before finishing. In all flows the accept button
 * stays disabled while a request is in flight, and the failure paths shown here enable it again.
 */
package com.cyvinex.consumerscan.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.ApiClient
import app.api.ApiService
import com.cyvinex.consumerscan.AppContextHolder
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ApiUtils
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.callbacks.ComIdCallback
import com.cyvinex.consumerscan.callbacks.TermsAcceptanceCallback
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject
import app.survey.OptInRecord
import app.survey.OptInRoot
import databinding.UserConsentScreenBinding
import app.fragments.InitialUserSelectionFragment
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import app.survey.AnswerListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implementing AnswerListener lets InitialUserSelectionFragment report back through onCancel,
 * newHhUser, onHhUserSaved and onHhUserSelected.
 */
class UserConsentScreen : BaseActivity(), AnswerListener {

    /**
     * Inflated only in the branch of onCreate without "policy_changed"; each use is in that branch
     * or is reached from the accept button that branch wires up.
     */
    private lateinit var binding: UserConsentScreenBinding
    private fun loadConsentPage(file: File) {
        // The URL is built from the File's path string, so it points at the same ScanPlusFiles
        // copy that the upload flows read.
        binding.webView.loadUrl("file:///" + file)
    }

    private fun onAcceptClick(view: View) {
        // Disabling first stops a second tap from starting a parallel request while one is
        // running.
        binding.acceptButton.isEnabled = false
        if (CSUtils.isNetworkAvailable()){
            if(TillrollPreferences.isUsingNewCommunication()){
                showProgressDialog()
                // The file read and network call run on the IO dispatcher; postPrivacyTerm
                // switches back to Main for every view update.
                lifecycleScope.launch(Dispatchers.IO){
                    postPrivacyTerm()
                }
            }else{
                ensureUserRegistered()
            }
        }else{
            Toast.makeText(applicationContext,getTranslation("alert__appOffline__message"),Toast.LENGTH_LONG).show()
            binding.acceptButton.isEnabled = true
        }
    }

    /**
     * Must run off the main thread. The policy text sent is read from the same path that onCreate
     * displays, so the server receives exactly the page the user saw.
     */
    private suspend fun postPrivacyTerm() {
        if (!CSUtils.isExternalStorageAvailable() || CSUtils.isExternalStorageReadOnly()) {
            withContext(Dispatchers.Main){
                dismissProgressDialog()
                binding.acceptButton.isEnabled = true
            }
            return
        }

        val filePath = getExternalFilesDir(null)?.absolutePath.toString() + "/ScanPlusFiles"
        val dir = File(filePath)
        val file = File(dir, TillrollPreferences.getPrivacyFilename() + ".htm")
        val format: String
        // Gives an 8-digit date, a hyphen and a 6-digit time, all with English digits whatever the
        // device locale.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH)
        format = simpleDateFormat.format(Date())

        var optInRecord = OptInRecord()
        var optInRoot = OptInRoot()
        optInRecord.setHhId(TillrollPreferences.getHhid())
        optInRecord.setOptInDate(format)
        optInRecord.setOptInVersion(TillrollPreferences.getCurrentPolicyVersion())
        val stringFromxml = String(FileInputStream(file).use { it.readBytes() })
        optInRecord.setOptInText(stringFromxml)
        optInRoot.setUserOptIn(optInRecord)

        // The !! makes a null conversion result throw here, before any request is built.
        var xmlData = CSUtils.modelObjectToXml(optInRoot)!!
        var requestBody = xmlData.toRequestBody("application/xml".toMediaTypeOrNull())

        // Kotlin's toByteArray and OkHttp's toRequestBody both encode as UTF-8 when no charset is
        // given, so the checksum covers the exact bytes uploaded.
        val md5 = CSUtils.generateChecksum(xmlData.toByteArray())
        // The part's file name follows Consent_<hhid>_<uuid>_<yyyyMMdd_HHmmss>.xml, with its own
        // timestamp taken at this moment.
        var requestFile = MultipartBody.Part.createFormData(
            "file", "Consent_" + TillrollPreferences.getHhid() + "_" + TillrollPreferences.getUuid() + "_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(
                Date()
            ) + ".xml", requestBody)

        var bearerToken = "Bearer ${TillrollPreferences.getApiToken()}"
        // The checksum is sent as a plain form field beside the file part.
        var hash = md5.toRequestBody(MultipartBody.FORM)
        var apiService = ApiClient.createService(ApiService::class.java)
        // Upload the consent XML together with its MD5 hash
        try{
            var response = apiService.uploadConsentData(bearerToken,hash,requestFile)
            withContext(Dispatchers.Main){
                // Only a 2xx response marks consent as given; any other code leaves consent unset
                // and lets the user retry.
                if(response.isSuccessful){
                    TillrollPreferences.setConsentGiven(true)
                    dismissProgressDialog()
                    // Traced: without "policy_changed" and with the tour flag true,
                    // GuidedTourActivity opens; with the flag false, MainActivity opens. With
                    // "policy_changed" and the flag true, neither opens and the screen just
                    // finishes.
                    if(!getIntent().getBooleanExtra("policy_changed", false)){
                        if(TillrollPreferences.getShowGuidedTour()){
                            startActivity(Intent(this@UserConsentScreen, GuidedTourActivity::class.java))
                        }
                    }
                    if(TillrollPreferences.getShowGuidedTour() == false){
                        startActivity(Intent(this@UserConsentScreen, MainActivity::class.java))
                    }
                    finish()
                }else{
                    dismissProgressDialog()
                    // The HTTP status message is shown as is, untranslated.
                    Toast.makeText(applicationContext, response.message().toString(), Toast.LENGTH_LONG).show()
                    binding.acceptButton.isEnabled = true
                }
            }
        }catch(e: Exception){
            // On an upload error the dialog is closed and the button enabled again
            withContext(Dispatchers.Main){
                dismissProgressDialog()
                binding.acceptButton.isEnabled = true
            }
        }
    }

    /**
     * Connects with the initial query map and stores the returned com id, which loadPrivacyTerms
     * then relies on for its closing disconnect. A wrong-authentication reply restarts the app
     * instead of re-enabling the button.
     */
    private fun registerUser() {
        binding.acceptButton.isEnabled = false
        ApiUtils.doConnect(
            CSUtils.getQueryMapInit(),
            object : ComIdCallback {
                override fun onError(response: String?) {
                    binding.acceptButton.isEnabled = true
                    dismissProgressDialog()
                }

                override fun onWrongAuthentication() {
                    CSUtils.restartApp(applicationContext)
                }

                override fun onSuccess(response: String?) {
                    TillrollPreferences.setComId(response)
                    loadPrivacyTerms()
                }
            })
    }

    /**
     * Shows the progress dialog, which the later callbacks dismiss. An empty com id goes straight
     * to registration; otherwise the old id is disconnected first and whatever the disconnect
     * returns is stored before registering.
     */
    private fun ensureUserRegistered() {
        showProgressDialog()
        if (TillrollPreferences.getComId() == "") {
            registerUser()
        } else {
            ApiUtils.doDisconnectApi(TillrollPreferences.getComId(), object : ComIdCallback {
                override fun onError(response: String) {
                    dismissProgressDialog()
                    binding.acceptButton.isEnabled = true
                }

                override fun onWrongAuthentication() {
                    dismissProgressDialog()
                    binding.acceptButton.isEnabled = true
                }

                override fun onSuccess(response: String?) {
                    TillrollPreferences.setComId(response)
                    registerUser()
                }
            })
        }
    }

    /**
     * Writes the chosen user to preferences, filling the context holder first only when it is
     * empty. With "policy_changed" it also returns RESULT_OK, finishes and broadcasts the user's
     * text locally as "event_user_changed"; finish only schedules teardown, so the broadcast after
     * it still goes out.
     */
    private fun applyHhUser(answerResponseObject: AnswerResponseObject) {
        if(AppContextHolder.getContext() == null){
            AppContextHolder.setContext(application)
        }
        TillrollPreferences.setCurrentHouseholdUser(answerResponseObject)
        if (intent.getBooleanExtra("policy_changed", false)) {
            val broadcastIntent: Intent

            setResult(RESULT_OK)
            finish()

            broadcastIntent = Intent("broadcast_user_changed")
            broadcastIntent.putExtra("event_user_changed", answerResponseObject.getText())
            val bm = LocalBroadcastManager.getInstance(this)
            bm.sendBroadcast(broadcastIntent)
        }
    }

    private fun loadPrivacyTerms() {
        // Load Privacy Policy Locally
        val privacyTerm = Ref.ObjectRef<String?>()
        Observable.create { e: ObservableEmitter<String> ->
            readPrivacyFile(privacyTerm, e)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onComplete() {
                    // The !! relies on readPrivacyFile setting the element just before it calls
                    // onComplete.
                    ApiUtils.sendPrivacyPolicyAcceptance(privacyTerm.element!!, object : TermsAcceptanceCallback {
                        override fun onWrongAuthentication() {
                            dismissProgressDialog()
                            binding.acceptButton.isEnabled = true
                        }

                        override fun onError(response: String?) {
                            dismissProgressDialog()
                            // After a rejected acceptance the com id is still disconnected, and
                            // the id the disconnect returns is stored for the next attempt.
                            Toast.makeText(applicationContext, "" + response, Toast.LENGTH_LONG).show()
                            binding.acceptButton.isEnabled = true
                            ApiUtils.doDisconnectApi(TillrollPreferences.getComId(), object : ComIdCallback {
                                override fun onError(response: String) {
                                    dismissProgressDialog()
                                }

                                override fun onWrongAuthentication() {

                                }

                                override fun onSuccess(response: String?) {
                                    TillrollPreferences.setComId(response)
                                }
                            })
                        }

                        override fun onSuccess() {
                            // Consent is stored as soon as the server accepts; finish then runs
                            // without waiting for the disconnect callback.
                            TillrollPreferences.setConsentGiven(true)
                            if (intent.getBooleanExtra("policy_changed", false) == false) {
                                startActivity(Intent(this@UserConsentScreen, GuidedTourActivity::class.java))
                            }

                            ApiUtils.doDisconnectApi(TillrollPreferences.getComId(), object : ComIdCallback {
                                override fun onError(response: String) {
                                    dismissProgressDialog()
                                }

                                override fun onWrongAuthentication() {

                                }

                                override fun onSuccess(response: String?) {
                                    TillrollPreferences.setComId(response)
                                }
                            })

                            finish()
                        }
                    })
                }

                // Reached when storage is unavailable, and also when readPrivacyFile throws, since
                // Observable.create routes exceptions thrown in its body to onError.
                override fun onError(e: Throwable) {
                    dismissProgressDialog()
                    binding.acceptButton.isEnabled = true
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(s: String) {
                }
            })
    }

    /**
     * Joins the file's lines with the platform line separator, decoding them as UTF-8.
     */
    private fun readPrivacyFile(privacyTerm: Ref.ObjectRef<String?>, e: ObservableEmitter<String>) {
        if (!CSUtils.isExternalStorageAvailable() || CSUtils.isExternalStorageReadOnly()) {
            e.onError(IllegalStateException("External storage unavailable"))
            return
        }

        val filePath = getExternalFilesDir(null)?.absolutePath.toString() + "/ScanPlusFiles"
        val dir = File(filePath)
        val file = File(dir, TillrollPreferences.getPrivacyFilename() + ".htm")
        val stream = FileInputStream(file)
        val nl = System.getProperty("line.separator")
        val sb = StringBuilder()
        InputStreamReader(stream, Charsets.UTF_8).forEachLine {
            sb.append(it)
            sb.append(nl)
        }
        // Drop the trailing line separator
        sb.deleteCharAt(sb.length - 1)
        privacyTerm.element = sb.toString()
        e.onComplete()
    }

    /**
     * Skipped while the activity is finishing. This activity is passed as the listener that
     * receives the dialog's result.
     */
    private fun showHhUserDialog(hhhusers: ArrayList<AnswerResponseObject>) {
        if (!isFinishing) {
            val dialogFragment = InitialUserSelectionFragment.newInstance(hhhusers, this)
            dialogFragment.show(fragmentManager.beginTransaction(), InitialUserSelectionFragment.TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // No layout is inflated in this mode. Example: no current user and a list of 3 shows the
        // dialog; a current user set with a list of 3 applies the first entry; a null or empty
        // list resets the initial-data flag and cancels.
        if (intent.getBooleanExtra("policy_changed", false)) {
            when {
                TillrollPreferences.getCurrentHouseholdUser() == null && TillrollPreferences.getHouseholdUserList() != null && TillrollPreferences.getHouseholdUserList().size > 1 -> showHhUserDialog(TillrollPreferences.getHouseholdUserList())
                TillrollPreferences.getHouseholdUserList() != null && !TillrollPreferences.getHouseholdUserList().isEmpty() -> applyHhUser(TillrollPreferences.getHouseholdUserList()[0])
                else -> {
                    TillrollPreferences.setInitialDataDownloaded(false)
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        } else {
            binding = UserConsentScreenBinding.inflate(layoutInflater)
            val view = binding.root
            setContentView(view)
            // The label is looked up with the button id's resource entry name as the translation
            // key.
            binding.acceptButton.text = getTranslation(resources.getResourceEntryName(binding.acceptButton.id))

            // The WebView is configured and loaded only when storage is readable; otherwise the
            // page stays blank and the accept button is still active.
            if (CSUtils.isExternalStorageAvailable() && !CSUtils.isExternalStorageReadOnly()) {
                val filePath = getExternalFilesDir(null)?.absolutePath.toString() + "/ScanPlusFiles"
                val dir = File(filePath)
                val file = File(dir, TillrollPreferences.getPrivacyFilename() + ".htm")
                binding.webView.settings.javaScriptEnabled = true
                binding.webView.settings.allowFileAccess = true
                binding.webView.settings.allowContentAccess = true
                binding.webView.settings.domStorageEnabled = true
                binding.webView.settings.useWideViewPort = true
                // Posting defers the load until the WebView has been attached and laid out.
                binding.webView.post {
                    loadConsentPage(file)
                }
            }

            when {
                TillrollPreferences.getCurrentHouseholdUser() == null && TillrollPreferences.getHouseholdUserList() != null && TillrollPreferences.getHouseholdUserList().size > 1 -> showHhUserDialog(TillrollPreferences.getHouseholdUserList())
                // In this mode applyHhUser does not finish, so the screen stays open for
                // acceptance even when a user is applied.
                TillrollPreferences.getHouseholdUserList() != null && !TillrollPreferences.getHouseholdUserList().isEmpty() -> applyHhUser(TillrollPreferences.getHouseholdUserList()[0])
                else -> {
                    TillrollPreferences.setInitialDataDownloaded(false)
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }

            binding.acceptButton.setOnClickListener {
                onAcceptClick(it)
            }
        }
    }

    override fun onCancel() {
        // Dismissing the user dialog cancels the whole screen, just as an empty household list
        // does.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun newHhUser(): AnswerResponseObject {
        // Supplies a blank object for the dialog to fill in when a new user is created.
        return AnswerResponseObject()
    }

    override fun onHhUserSaved(tempHHUser: AnswerResponseObject) {
        // The user is applied before the dialog is dismissed; the lookup by tag skips the dismiss
        // when the dialog is already gone.
        applyHhUser(tempHHUser)
        val fm = fragmentManager
        val dialogFragment = fm.findFragmentByTag(InitialUserSelectionFragment.TAG)
        if (dialogFragment != null) {
            (dialogFragment as InitialUserSelectionFragment).dismiss()
        }
    }

    /**
     * Picking a user without saving has no effect on this screen.
     */
    override fun onHhUserSelected(tempHHUser: AnswerResponseObject) {

    }

}
