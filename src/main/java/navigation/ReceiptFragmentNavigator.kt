package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object ReceiptFragmentNavigator {

    /**
     * Shows the fragment in the container. A fragment shown under a tag goes on the back stack; an
     * empty tag makes it the first one, with no back stack entry.
     */
    fun navigateTo(
        activity: FragmentActivity,
        fragment: Fragment,
        containerId: Int,
        tag: String = fragment.javaClass.simpleName
    ) {
        val transaction = activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
        if (tag.isNotEmpty()) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }
}
