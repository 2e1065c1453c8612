/*
 * Mutable holder for dialog text and a listener; strings start empty and the listener null.
 */
package dialog

import android.view.View

class DialogParams {
    var message: String = ""
    var description: String = ""
    var title: String = ""
    var startButtonText: String = ""
    var endButtonText: String = ""
    var buttonText: String = ""
    var clickListener: View.OnClickListener? = null
}
