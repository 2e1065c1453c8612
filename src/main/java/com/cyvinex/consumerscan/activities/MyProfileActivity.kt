/*
 * Shows the signed-in user's profile: translated labels, the current user's name, an address
 * rendered from HTML and the chosen answers, plus phone and email contact shortcuts. Data comes
 * from a presenter obtained through ViewModelProvider, which calls back into this activity through
 * the MyProfileView methods. A dialog lets the user pick another answer: the choice is staged in
 * the presenter as a temp user and only saved when the dialog's Save button is pressed.
 * onUserChanged then updates the name and tells the rest of the app through a local broadcast.
 */
package com.cyvinex.consumerscan.activities

import app.adapters.AnswerListAdapter
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvinex.consumerscan.R
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject
import app.binding.GridTextBinding
import app.viewmodel.MyProfileViewModelFactory
import app.absence.HouseholdPresenter
import app.answers.AnswerListener
import app.contract.MyProfilePresenter
import app.view.MyProfileView

class MyProfileActivity : BaseActivity(), MyProfileView, View.OnClickListener {
    private lateinit var presenter: MyProfilePresenter
    private lateinit var binding: GridTextBinding

    /**
     * Adapter callbacks for the selection dialog; the get/set pair forwards to the presenter, so
     * the row the adapter marks is staged in the presenter and read back when Save is pressed.
     */
    private val answerListener = object : AnswerListener {
        override fun onItemSelected(item: AnswerResponseObject) {
        }

        override fun getTempUser(): AnswerResponseObject? {
            return presenter.getTempUser()
        }

        override fun setTempUser(tempHHUser: AnswerResponseObject) {
            presenter.setTempUser(tempHHUser)
        }

        override fun onClear() {
        }
    }

    // Each label is translated by the resource entry name of its view id
    private fun updateLabels() {
        binding.textOne.text =
            this.getTranslation(this.resources.getResourceEntryName(binding.textOne.id))
        binding.textFour.text =
            this.getTranslation(this.resources.getResourceEntryName(binding.textFour.id))
        binding.textTwo.text =
            this.getTranslation(this.resources.getResourceEntryName(binding.textTwo.id))
        binding.textThree.text =
            this.getTranslation(this.resources.getResourceEntryName(binding.textThree.id))
        binding.textSix.text =
            this.getTranslation(this.resources.getResourceEntryName(binding.textSix.id))
        binding.textFive.text =
            this.getTranslation(this.resources.getResourceEntryName(binding.textFive.id))
        binding.textEight.text =
            this.getTranslation(this.resources.getResourceEntryName(binding.textEight.id))
        binding.textSeven.text =
            this.getTranslation(this.resources.getResourceEntryName(binding.textSeven.id))
    }

    override fun updateProfileView() {
        // The current user may be null, in which case the text is set to null.
        binding.textEleven.text = presenter.getCurrentUser()?.text
        binding.textNine.text =
            Html.fromHtml(presenter.getAddress().plus(""), Html.FROM_HTML_MODE_LEGACY)
        // Relies on the answers' string form being a bracketed list, e.g. "[A, B]" becomes "A, B"
        // below, and "[]" becomes an empty string.
        val chosenOnes = presenter.answers.toString()
        val endIndex: Int = presenter.answers.toString().length - 1
        // Strip the surrounding brackets of the list's text
        val chosenOnesToString = chosenOnes.substring(1, endIndex)
        binding.textTen.text = chosenOnesToString
    }

    override fun onClick(v: View) {
        // Every branch that reaches startActivity assigns the intent; the else branch returns, so
        // no null intent is started.
        var intent: Intent? = null
        when (v.id) {
            binding.textSeven.id -> {
                intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + getTranslation("contact__phoneNumber__value"))
                // When no installed app can handle the dial intent, the click is ignored rather
                // than letting startActivity throw ActivityNotFoundException.
                if (intent.resolveActivity(packageManager) == null) {
                    return
                }
            }

            binding.textEight.id -> {
                intent = Intent(Intent.ACTION_SENDTO)
                // The address, subject and phone number all come from translations, so they can
                // differ by language.
                intent.data = Uri.parse("mailto:" + getTranslation("contact__emailAddress__value"))
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    getTranslation("contact__emailSubject__value")
                )
                if (intent.resolveActivity(packageManager) == null) {
                    return
                }
            }

            else -> return
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before any listener is attached or any label set, since
        // every later step reads it.
        binding = GridTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imageIcon.setOnClickListener {
            onBackPressed()
        }
        binding.textEight.setOnClickListener(this)
        binding.textSeven.setOnClickListener(this)

        val factory = MyProfileViewModelFactory(this.application, this)
        // The presenter comes from ViewModelProvider, so the same instance is returned while this
        // activity's ViewModelStore lasts; it reports to this activity, and answers are still loaded
        // on every onCreate.
        presenter = ViewModelProvider(this, factory)[HouseholdPresenter::class.java].also { it.profileView = this }
        presenter.loadAnswers()
        updateLabels()
    }

    override fun onResume() {
        super.onResume()
        // Labels are set again on every resume, so they pick up the translations current at that
        // moment, not only those at creation.
        updateLabels()
    }

    /**
     * The temp user is seeded with the current user so the dialog starts from the present choice;
     * if there is no current user, any earlier staged value is kept.
     */
    fun openHHList(view: View) {
        val user = presenter.getCurrentUser()
        if (user != null) {
            presenter.setTempUser(user)
        }
        val dialogLayout = layoutInflater.inflate(R.layout.dialog_hh_user, null)
        val builder = AlertDialog.Builder(this).setView(dialogLayout)
        val alertDialog = builder.create()
        val buttonSave: Button = dialogLayout.findViewById(R.id.buttonSave)
        // Only Save persists the choice; dismissing the cancelable dialog any other way leaves the
        // staged temp user unsaved.
        buttonSave.setOnClickListener {
            alertDialog.dismiss()
            val tempUser = presenter.getTempUser()
            if (tempUser != null) {
                presenter.saveAnswer(tempUser)
            }
        }
        val recyclerHHUserList = dialogLayout.findViewById<RecyclerView>(R.id.recyclerHHUserList)
        val titleLabeltextView = dialogLayout.findViewById<TextView>(R.id.titleLabeltextView)
        val introLabelTextView = dialogLayout.findViewById<TextView>(R.id.introLabelTextView)
        // This is the same view as buttonSave above, looked up again as a TextView just to set its
        // label.
        val buttonSaveTextView = dialogLayout.findViewById<TextView>(R.id.buttonSave)
        titleLabeltextView.text = this.getTranslation(
            this.resources.getResourceEntryName(
                R.id.titleLabeltextView
            )
        )
        introLabelTextView.text =
            this.getTranslation(this.resources.getResourceEntryName(R.id.introLabelTextView))
        buttonSaveTextView.text =
            this.getTranslation(this.resources.getResourceEntryName(R.id.buttonSave))

        recyclerHHUserList.layoutManager = LinearLayoutManager(applicationContext)
        // The adapter reads the presenter's answers and reports selections through answerListener.
        val adapter = AnswerListAdapter(presenter.answers, answerListener)
        recyclerHHUserList.adapter = adapter
        alertDialog.setCancelable(true)
        alertDialog.show()
    }

    override fun onUserChanged(answerResponseObject: AnswerResponseObject) {
        binding.textEleven.text = answerResponseObject.text
        // Only receivers registered in this app process for the action "broadcast_user_changed"
        // get the new name, under the extra "event_user_changed".
        val intent = Intent("broadcast_user_changed")
        intent.putExtra("event_user_changed", answerResponseObject.text)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
}
