package navigation

import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.activities.MainActivity
import com.cyvinex.consumerscan.react.QuestionModule

object ReceiptActions {

    /**
     * Makes the activity the one QuestionModule works with, as the question screens do.
     */
    fun register(activity: BaseActivity) {
        QuestionModule.setBaseActivity(activity)
    }

    /**
     * MainActivity, where the import dialog is shown, stays open; another screen closes to it.
     */
    fun openMainScreen(activity: BaseActivity) {
        if (activity !is MainActivity) activity.finishToHome()
    }
}
