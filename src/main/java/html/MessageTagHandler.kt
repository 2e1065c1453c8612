package html

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * List items of a message (MessageActivity renames <li> to <li1> so they reach this handler): each
 * starts on a new line with a bullet and ends with a line break.
 */
class MessageTagHandler : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (tag.equals("li1", ignoreCase = true)) {
            if (opening) {
                if (output.isNotEmpty() && output[output.length - 1] != '\n') {
                    output.append("\n")
                }
                output.append("\u2022 ")
            } else {
                output.append("\n")
            }
        }
    }
}
