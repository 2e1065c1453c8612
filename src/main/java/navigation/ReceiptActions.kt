package navigation

import com.cyvinex.consumerscan.activities.BaseActivity
import com.cyvinex.consumerscan.react.QuestionModule

object ReceiptActions {

    /**
     * Makes the activity the one QuestionModule works with, as the question screens do.
     */
    fun register(activity: BaseActivity) {
        QuestionModule.setBaseActivity(activity)
    }

    fun openMainScreen(activity: BaseActivity) {
        activity.finishToHome()
    }
}
