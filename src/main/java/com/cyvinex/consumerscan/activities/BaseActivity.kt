/*
 * Base class for the app's screens: it shares one translation map and a count of started screens
 * across all instances, and gives each screen a progress dialog with a 20-second timeout. onCreate
 * sends the app back through its launcher while no translations are held, and onResume asks
 * CSUtils for them again. getTranslation reads that map and returns an empty string until it is
 * filled. onStart and onStop keep the started-screen count, so the first start triggers the app's
 * resume hook and a background file sync. checkDebugMode and its aliases toggle the debug and
 * retry views, and the retry view opens the shop run's receipts in a popup.
 */
package com.cyvinex.consumerscan.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.api.ResourceSyncManager
import com.cyvinex.consumerscan.BackgroundFileDownloadService
import com.cyvinex.consumerscan.CSUtils
import com.cyvinex.consumerscan.ConsumerScan
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.TillrollPreferences
import com.cyvinex.consumerscan.callbacks.StringExtractionCallback
import com.cyvinex.consumerscan.db.MyScanDatabase
import com.cyvinex.consumerscan.receipt.ReceiptPopupActivity
import app.scanstatus.TripleStringParcel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseActivity : AppCompatActivity() {
    companion object {
        /**
         * Held in the companion, so every screen reads the same map; null means the translations
         * are not loaded yet.
         */
        private var translations: HashMap<String, String>? = null
        /**
         * Number of BaseActivity screens between onStart and onStop; 0 means none of them is
         * started, which is how a return to the foreground is detected.
         */
        private var startCount = 0
        /**
         * Bumped on every onCreate of any screen; a progress timeout compares it with the value it
         * saw when its dialog was created.
         */
        var launchCount = 0
            private set

        /**
         * Sets the shared translations. In the companion so the launcher, which is no
         * BaseActivity, can set them before the first BaseActivity starts.
         */
        fun applyTranslations(translationList: HashMap<String, String>?) {
            translations = translationList
        }
    }

    private var progressDialog: Dialog? = null
    /**
     * Background receipt load started by retryLoad; it is cancelled before a new load starts and
     * when the screen is destroyed.
     */
    private var job: Job? = null
    /**
     * Set only by createProgressDialog, so it stays null until the first progress dialog has been
     * created.
     */
    var timeoutTimer: CountDownTimer? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Counted before the translations check, so even a screen that restarts the app moves the
        // launch id that running timeouts compare against.
        launchCount++
        if (translations == null) {
            // restartActivity starts the launcher but does not finish this screen.
            restartActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
        dismissProgressDialog()
    }

    override fun onResume() {
        super.onResume()
        // The load runs asynchronously and its result only lands in the shared map, so
        // getTranslation calls made before onSuccess still return empty strings. Errors are
        // ignored, which leaves the map null until the next onResume tries again.
        if (translations == null) {
            CSUtils.extractStringData(object : StringExtractionCallback {
                override fun onSuccess(data: HashMap<String, String>) {
                    translations = data
                }

                override fun onError(error: Throwable) {

                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        startCount++ // to check if app came to foreground
        if (startCount == 1) {
            // app has come to foreground
            (application as ConsumerScan).appResumedTrigger()
            // The household's API syncs the files and sends the pending shop trips.
            if (TillrollPreferences.isUsingNewCommunication()) {
                ResourceSyncManager.startBackgroundSync()
            } else {
                BackgroundFileDownloadService().handleBackgroundDownload(applicationContext)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // check to see if app has gone to background
        if (startCount > 0) {
            // Guarded so that an onStop without a matching counted onStart cannot push the count
            // below zero, which would stop the next start from being seen as the first.
            startCount--
        }
    }

    // creates progress dialog view
    private fun createProgressDialog(cancellable: Boolean): Dialog {

        val mProgressDialog = Dialog(this, R.style.CustomAlertDialogStyle)
        val dialog = LayoutInflater.from(this).inflate(R.layout.custom_alert_progressbar, null)

        mProgressDialog.setContentView(dialog)
        // Not cancelable by the back key or an outside touch; only a dismiss call or the timeout
        // below closes it.
        mProgressDialog.setCancelable(false)
        mProgressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        try {
            // Snapshot of the launch counter. If another screen is created before the 20 s run
            // out, for example 3 here and 4 at finish, the timeout does nothing.
            val launchId = launchCount
            // 20000 ms in total with 1000 ms ticks; the ticks are ignored and only onFinish acts.
            timeoutTimer = object : CountDownTimer(20000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    if (!isFinishing) {
                        if (launchCount == launchId) {
                            // Only non-cancellable dialogs time out; a cancellable one stays until
                            // it is dismissed.
                            if (!cancellable) {
                                if (!mProgressDialog.isShowing) {
                                    return
                                }
                                mProgressDialog.dismiss()

                                // The toast is skipped when the message key has no translation,
                                // because getTranslation then yields an empty string.
                                if (!getTranslation("alert__appnotresponding__message")
                                        .isBlank()
                                ) {
                                    Toast.makeText(
                                        applicationContext,
                                        getTranslation("alert__appnotresponding__message"),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                    }
                }
            }.start()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
        // Returned unshown; showProgressDialog is what shows it.
        return mProgressDialog
    }

    open fun dismissProgressDialog() {
        // Only dismisses it; the field keeps the dialog so that showProgressDialog can reuse it.
        progressDialog?.dismiss()
    }

    fun showProgressDialog(cancellable: Boolean = false) {
        if (!isFinishing) {
            // The first call creates the dialog together with its timeout timer.
            if (progressDialog == null) {
                progressDialog = createProgressDialog(cancellable)
            } else if (cancellable) {
                progressDialog?.dismiss()
                timeoutTimer?.cancel()
                progressDialog = createProgressDialog(cancellable)
            } else if (progressDialog!!.isShowing)
                return

            progressDialog?.show()
        }
    }

    fun hasTranslations() = translations != null

    private fun requestStoragePermission(activity: Activity, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Request code 1000 tags the result that Android delivers to the activity's permission
        // callback.
        ActivityCompat.requestPermissions(
            activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            1000
        )
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    fun checkStoragePermission(activity: Activity?) {
        // activity must not be null; if the permission is already granted, nothing happens.
        if (ContextCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // True after an earlier denial. In that case a translated dialog explains first and
            // its OK button asks again; otherwise the request is made straight away.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE
                )
            ) {
                AlertDialog.Builder(activity)
                    .setTitle(
                        getTranslation("alert__requireStoragePermission__title")
                    )
                    .setMessage(
                        getTranslation("alert__requireStoragePermission__message")
                    )
                    .setPositiveButton(
                        getTranslation("alert__actionOkButton__label")
                    ) { dialog, which ->
                        requestStoragePermission(
                            activity, dialog,
                            which
                        )
                    }
                    .setIcon(R.drawable.cpa_logo)
                    .setNegativeButton(
                        getTranslation("alert__actionExitButton__label")
                    ) { dialog, which -> dismissDialog(dialog, which) }.show()
            } else {
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1000
                )
            }
        }
    }

    /**
     * A null or unknown key and a map that is not loaded yet all give "", so callers test isBlank
     * to detect a missing text.
     */
    fun getTranslation(key: String?): String {
        var result = ""
        if (translations != null) {
            result = translations!![key] ?: ""
        }
        return result
    }

    // Loads the receipts of the current shoprun in the background and shows them in the popup
    private fun retryLoad(view: View) {
        job?.cancel()
        // Reads the database on the IO dispatcher, then switches to Main to start the popup.
        job = GlobalScope.launch(Dispatchers.IO) {
            val receipts2 =
                MyScanDatabase.getInstance().receiptDao().getByShopRun(TillrollPreferences.getShoprunId())
            val listItems = ArrayList<TripleStringParcel>()
            for (receipt in receipts2) {
                // Only the image path goes into the parcel; the other fields stay at their
                // defaults.
                listItems.add(TripleStringParcel().apply { first = receipt.fullSizeImagePath })
            }

            withContext(Dispatchers.Main) {
                val bundle = Bundle()
                // ReceiptPopupActivity receives the list under the "receipts" key.
                bundle.putParcelableArrayList("receipts", listItems)
                val intent = Intent(this@BaseActivity, ReceiptPopupActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * Views missing from the current layout are skipped through the safe calls, so this works on
     * any screen.
     */
    fun checkDebugMode() {
        if (TillrollPreferences.isInDebugMode()) {
            findViewById<View>(R.id.context_area)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.context_area)?.visibility = View.GONE
        }

        if (TillrollPreferences.isEreceiptAttached()) {
            findViewById<View>(R.id.retry_view)?.let {
                it.visibility = View.VISIBLE
                // Each click cancels any running load and starts a new one.
                it.setOnClickListener(::retryLoad)
            }
        } else {
            findViewById<View>(R.id.retry_view)?.visibility = View.GONE
        }
    }

    /**
     * This alias and the next two all just reapply checkDebugMode.
     */
    fun updateNavigationViews() = checkDebugMode()

    fun finishViewSetup() = checkDebugMode()

    fun loadReceiptsInBackground() = checkDebugMode()

    fun getStringForId(key: String?) = getTranslation(key)

    fun stringMapExists() = hasTranslations()

    /**
     * Starts the progress timeout from the beginning again; does nothing before a progress dialog
     * was created.
     */
    fun resetTimeoutTimer() {
        // Calling start on a cancelled CountDownTimer begins the full 20 s again; onFinish still
        // checks the launch id and whether the dialog is showing.
        timeoutTimer?.cancel()
        timeoutTimer?.start()
    }

    /**
     * This method and the next three all finish only this screen.
     */
    fun closeScreen() = finish()

    fun finishActivity() = finish()

    fun closeActivity() = finish()

    fun resetSession() = finish()

    /**
     * Closes the screens above MainActivity, this one included.
     */
    fun finishToHome() {
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity lower in the stack
        // and delivers the intent to it instead of creating a new instance.
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Starts the app again from its launcher with CLEAR_TOP, as onCreate does without translations.
     */
    fun restartActivity() {
        // The non-null assertion throws if the package has no launcher intent.
        val launchIntent = baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)!!
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(launchIntent)
    }
}
