/*
 * Parses an edit-summary question from JSON with Gson. It rewrites each result's hiddenFlag from
 * "true"/"false" to "Yes"/"No", which the adapter's "Yes" check expects. It also stores the
 * question's persistQuestions in TillrollPreferences before returning.
 */
package com.cyvinex.consumerscan.editSummary.summary

import app.questions.QuestionEditSummary
import com.cyvinex.consumerscan.TillrollPreferences
import com.google.gson.Gson

class EditSummaryRepository {


     fun parseQuestion(questionString: String): QuestionEditSummary {
        val question = Gson().fromJson(questionString, QuestionEditSummary::class.java)
        if (question.results != null) {
            for (`object` in question.results!!) {
                // Matching ignores case; null entries and any other flag values are left
                // unchanged.
                if ("true".equals(`object`?.hiddenFlag, ignoreCase = true) && `object` != null) {
                    `object`.hiddenFlag = "Yes"
                }
                if ("false".equals(`object`?.hiddenFlag, ignoreCase = true) && `object` != null) {
                    `object`.hiddenFlag = "No"
                }
            }
        }
        TillrollPreferences.setPersistQuestions(question.question?.persistQuestions)
        return question
    }
}
