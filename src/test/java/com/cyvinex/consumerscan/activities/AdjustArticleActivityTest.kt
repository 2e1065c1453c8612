/*
 * Drives AdjustArticleActivity, the numeric input question, through a JSON question handed in by
 * QuestionScreens.pass with type 10. The answer it submits is read back through
 * QuestionScreens.answer. Each test builds its own QuestionScreens and waits for the first list
 * row, because the rows appear only after the screen's setup.
 */
package com.cyvinex.consumerscan.activities

import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.cyvinex.consumerscan.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdjustArticleActivityTest {

    @Test
    fun anEditedCountIsSubmittedWithTheButton() {
        val screens = QuestionScreens()
        // Min 0, Max 9 and DecimalPoints 0 bound the count to whole numbers from 0 to 9; the
        // single answer row starts at ResultValue 1.
        val question = """{"CommonAttributes":{"QuestionName":"Counts","PageHeader":"How many?","Footer":"f"},
            "SubtypeAttributes":{"Type":"INPUT","Min":0,"Max":9,"DecimalPoints":"0","Label":"pcs"},
            "Answers":[{"AnswerId":"1","ResultText":"Milk","ResultValue":"1"}],
            "Buttons":[{"ButtonId":"next","Label":"Next","Type":"Centered","Style":"raised"}]}"""
        val activity = Robolectric.buildActivity(AdjustArticleActivity::class.java,
            screens.pass("Counts", 10, question)).setup().get()
        val row = screens.waitFor { activity.findViewById<RecyclerView>(R.id.rv_last_purchases).getChildAt(0) }
        val input = row.findViewById<EditText>(R.id.input)
        // Above Max: the row keeps Max.
        input.setText("12")
        // The done action makes the row take the typed text. The centred button is then tapped as
        // the first child of btn_container_center, and it submits.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        activity.findViewById<ViewGroup>(R.id.btn_container_center).getChildAt(0).performClick()

        val answer = screens.answer()
        assertEquals("next", answer["ButtonID"].asString)
        // Result holds one object per answer row, each with its kept value as a string: 12 typed,
        // 9 submitted.
        assertEquals("9", answer["Result"].asJsonArray[0].asJsonObject["ResultValue"].asString)
    }

    @Test
    fun aPriceIsShownWithTheCommaOfItsDecimals() {
        val screens = QuestionScreens()
        // With DecimalPoints 2 the typed digits are read as hundredths: 249 typed shows as 2,49,
        // with a comma as the decimal separator.
        val question = """{"CommonAttributes":{"QuestionName":"Prices"},
            "SubtypeAttributes":{"Type":"INPUT","Min":0,"Max":99999,"DecimalPoints":"2","Label":"EUR"},
            "Answers":[{"AnswerId":"1","ResultText":"Milk","ResultValue":"0"}],
            "Buttons":[{"ButtonId":"next","Label":"Next","Type":"Centered","Style":"raised"}]}"""
        val activity = Robolectric.buildActivity(AdjustArticleActivity::class.java,
            screens.pass("Prices", 10, question)).setup().get()
        val input = screens.waitFor { activity.findViewById<RecyclerView>(R.id.rv_last_purchases).getChildAt(0) }
            .findViewById<EditText>(R.id.input)
        input.setText("249")

        assertEquals("2,49", input.text.toString())
    }
}
