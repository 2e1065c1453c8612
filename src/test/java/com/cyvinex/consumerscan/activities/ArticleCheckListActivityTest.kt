/*
 * Checks that ArticleCheckListActivity, question type 14, marks a tapped row as selected. It then
 * submits the isSelect flag of every row together with the pressed button's id, read back through
 * QuestionScreens.answer.
 */
package com.cyvinex.consumerscan.activities

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvinex.consumerscan.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleCheckListActivityTest {

    @Test
    fun aCheckedArticleIsSubmitted() {
        val screens = QuestionScreens()
        // Both answers start unselected, so after only the second row is tapped, the result must
        // show false for the first and true for the second.
        val question = """{"CommonAttributes":{"QuestionName":"Check","PageHeader":"Bought?"},
            "SubtypeAttributes":{"ArticleLabel":"Article","CheckLabel":"Bought"},
            "Answers":[{"AnswerId":1,"ResultText":"Milk","isSelect":false},{"AnswerId":2,"ResultText":"Bread","isSelect":false}],
            "Buttons":[{"ButtonId":"ok","Label":"OK","Type":"Right","Style":"flat"}]}"""
        val activity = Robolectric.buildActivity(ArticleCheckListActivity::class.java,
            screens.pass("Check", 14, question)).setup().get()
        // Index 1 is the Bread row; waitFor is handed null until the list has laid that row out.
        val row = screens.waitFor { activity.findViewById<RecyclerView>(R.id.rv_last_purchases).getChildAt(1) }
        row.findViewById<android.view.View>(R.id.check).performClick()
        // A button of type Right is placed in rightBtnHolder, and its first child is the OK
        // button.
        activity.findViewById<ViewGroup>(R.id.rightBtnHolder).getChildAt(0).performClick()

        val answer = screens.answer()
        assertEquals("ok", answer["ButtonID"].asString)
        val result = answer["Result"].asJsonArray
        assertEquals(false, result[0].asJsonObject["isSelect"].asBoolean)
        assertEquals(true, result[1].asJsonObject["isSelect"].asBoolean)
    }
}
