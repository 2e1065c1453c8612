/*
 * Drives four question screen types and the item-list search through Robolectric, and checks the
 * answer each one sends. Each test writes a question JSON and has QuestionScreens announce and
 * pass it, so the module starts the screen's intent. The test builds the activity from that
 * intent, works its views and parses the last SubmitAnswer event. For the tree lists the tests
 * also answer searches in place of JS: they push results through the module and hand the next
 * started intent to the live activity with newIntent. Polling through waitFor advances the main
 * looper and retries until a view or event appears.
 */
package com.cyvinex.consumerscan.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.survey.Answer
import com.cyvinex.consumerscan.R
import com.facebook.react.bridge.ReadableMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * InputField (1), TreeList (2), TreeListSearchCodes (3), ItemList (4) and the item-list search
 * opened as JS opens them (QuestionModule.passQuestion) and answered.
 */
@RunWith(RobolectricTestRunner::class)
class QuestionListScreensTest {
    /**
     * JUnit builds a new instance per test method, so each test gets its own QuestionScreens. Its
     * constructor starts the app and waits for StartOrResume, so every test begins on a started
     * dialog.
     */
    private val screens = QuestionScreens()

    /**
     * The TreeListSearch requests JS would hear, as plain maps, so tests can read their
     * searchString and searchCodes keys.
     */
    private fun searches() = screens.events.filter { it.first == "TreeListSearch" }
        .map { (it.second as ReadableMap).toHashMap() }

    /** The first row of the list in the fragment shown in fragment_container, once its text matches. */
    private fun row(activity: FragmentActivity, list: Int, text: Int, value: String): View = screens.waitFor {
        // The list is looked up again on every poll rather than once, so a list that is drawn or
        // replaced after a tap is still found.
        val rows = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)?.view
            ?.findViewById<RecyclerView>(list)
        // Only the first child is compared. Returning null while its text differs keeps waitFor
        // polling until the expected level is bound, or failing after fifty tries.
        rows?.getChildAt(0)?.takeIf { it.findViewById<TextView>(text).text.toString() == value }
    }

    @Test
    fun inputFieldNumberIsSentWithoutLeadingZeros() {
        // A whole-number question with DecimalPoints 0: the typed "007" is expected back as "7".
        val question = """{"CommonAttributes":{"QuestionName":"Q_AGE","PageHeader":"Age"},
            "SubtypeAttributes":{"Type":"Number","DecimalPoints":"0","Label":"years","LabelPos":"right"},
            "Buttons":[{"ButtonId":"next","Label":"Next","Type":"Centered","Style":"raised"}]}"""
        // pass stores next-question data with CalledBy Start and returns the intent the module
        // started, so the screen gets the extras passQuestion puts in.
        val activity = Robolectric.buildActivity(InputFieldActivity::class.java,
            screens.pass("Q_AGE", 1, question)).setup().get()
        activity.findViewById<EditText>(R.id.et_number_input).setText("007")
        // The button container is filled at runtime, and its first child is the one button listed
        // under Buttons.
        activity.findViewById<ViewGroup>(R.id.btn_container_centerInput).getChildAt(0).performClick()

        val answer = screens.answer()
        assertEquals("Q_AGE", answer["QuestionName"].asString)
        assertEquals("7", answer["Result"].asJsonObject["ResultValue"].asString)
        // InputFieldUsed is true for a typed answer; the empty-text test below expects false when
        // the checkbox answer is taken.
        assertTrue(answer["InputFieldUsed"].asBoolean)
        assertEquals("next", answer["ButtonID"].asString)
        // CalledBy is not in the question JSON; it comes from the next-question data that pass
        // announced.
        assertEquals("Start", answer["CalledBy"].asString)
    }

    @Test
    fun inputFieldDecimalsAreSentInTheSmallestUnit() {
        // With DecimalPoints 2, "3.5" is expected as ResultValue "350" (3.5 × 10²), while
        // ResultText keeps two decimals as "3.50".
        val question = """{"CommonAttributes":{"QuestionName":"Q_PRICE"},
            "SubtypeAttributes":{"Type":"Number","DecimalPoints":"2"},
            "Buttons":[{"ButtonId":"next","Label":"Next","Type":"Centered","Style":"raised"}]}"""
        val activity = Robolectric.buildActivity(InputFieldActivity::class.java,
            screens.pass("Q_PRICE", 1, question)).setup().get()
        activity.findViewById<EditText>(R.id.et_number_input).setText("3.5")
        activity.findViewById<ViewGroup>(R.id.btn_container_centerInput).getChildAt(0).performClick()

        val result = screens.answer()["Result"].asJsonObject
        assertEquals("350", result["ResultValue"].asString)
        assertEquals("3.50", result["ResultText"].asString)
    }

    @Test
    fun inputFieldRefusesAnEmptyTextButTakesThePredefinedAnswer() {
        // A text question with an empty-text message and one predefined answer, offered through
        // the checkbox.
        val question = """{"CommonAttributes":{"QuestionName":"Q_NAME"},
            "SubtypeAttributes":{"Type":"Text","InputFieldEmptyText":"Please enter a name"},
            "Answers":[{"AnswerId":"99","ResultText":"No answer","ResultValue":"-1"}],
            "Buttons":[{"ButtonId":"next","Label":"Next","Type":"Right"}]}"""
        val activity = Robolectric.buildActivity(InputFieldActivity::class.java,
            screens.pass("Q_NAME", 1, question)).setup().get()
        // A button of Type Right is placed in the right-hand holder, not the centered container.
        val next = activity.findViewById<ViewGroup>(R.id.rightBtnHolderInput).getChildAt(0)
        next.performClick()
        // With the field left empty, the first tap shows InputFieldEmptyText in the error view and
        // sends no SubmitAnswer.
        assertEquals("Please enter a name", activity.findViewById<TextView>(R.id.tv_error_container).text.toString())
        assertTrue(screens.events.none { it.first == "SubmitAnswer" })

        // Checking the box selects the predefined answer, so the same empty field now passes and
        // AnswerId 99 is sent.
        activity.findViewById<CheckBox>(R.id.cb_inputfield_checkbox).isChecked = true
        next.performClick()
        val answer = screens.answer()
        assertFalse(answer["InputFieldUsed"].asBoolean)
        assertEquals("99", answer["Result"].asJsonObject["AnswerId"].asString)
    }

    @Test
    fun treeListIsWalkedDownToALeaf() {
        // JS writes the tree to "emptyFile" (the empty search) before the screen reads it.
        screens.module.treeListSearch("""{"Gfk":{"Children":[{"Name":"Food","Code":"1","ImmediateChildren":"1",
            "Children":[{"Name":"Milk","Code":"11","Icon":"milk","IconPack":"shop"}]},{"Name":"Other","Code":"2"}]}}""", "")
        // SearchField No: the tree is only browsed, and no search field is expected.
        val question = """{"CommonAttributes":{"QuestionName":"Q_CAT","PageHeader":"Category"},
            "SubtypeAttributes":{"SearchField":"No","Style":"List","File":"cats","MaxEntries":50}}"""
        val activity = Robolectric.buildActivity(TreeListActivity::class.java,
            screens.pass("Q_CAT", 2, question)).setup().get()
        // The tap on Food moves down a level instead of answering, because the answer that follows
        // is Milk's. row waits for each level's first row to show the expected name.
        row(activity, R.id.list, R.id.name, "Food").performClick()
        row(activity, R.id.list, R.id.name, "Milk").performClick()

        val answer = screens.answer()
        val result = answer["Result"].asJsonArray[0].asJsonObject
        assertEquals("Milk", result["ResultText"].asString)
        assertEquals("11", result["ResultValue"].asString)
        assertEquals("milk", result["ResultIcon"].asString)
        // TreePath holds the ancestor walked through. SearchLevel "2" is the depth of Milk, one
        // level below Food.
        assertEquals("Food", answer["TreePath"].asJsonArray[0].asString)
        assertEquals("2", answer["SearchLevel"].asString)
    }

    @Test
    fun treeListSearchesFromTwoCharactersAndAnswersWithTheFoundItem() {
        val question = """{"CommonAttributes":{"QuestionName":"Q_FIND"},
            "SubtypeAttributes":{"Style":"List","File":"products","MaxEntries":50}}"""
        val controller = Robolectric.buildActivity(TreeListActivity::class.java, screens.pass("Q_FIND", 2, question)).setup()
        // The search field is waited for until it is shown, so setText does not land before the
        // screen has laid it out.
        val field = screens.waitFor { controller.get().findViewById<EditText>(R.id.searchField).takeIf { it.isShown } }
        // Typing "a" and then "ab": only the two-character term may send a TreeListSearch, so "a"
        // must never appear among the requests.
        field.setText("a")
        field.setText("ab")
        screens.waitFor { searches().firstOrNull { it["searchString"] == "ab" } }
        assertTrue(searches().none { it["searchString"] == "a" })

        // JS answers the search: the found items, then the screen is brought back with the term.
        screens.module.treeListSearch("""{"Gfk":{"Children":[{"Name":"Abbey ale","Code":"7"}]}}""", "ab")
        // The screen is started again with the term. Passing that intent to the running activity
        // with newIntent lets the same instance show the found items.
        controller.newIntent(shadowOf(screens.app).nextStartedActivity)
        row(controller.get(), R.id.list, R.id.name, "Abbey ale").performClick()

        val answer = screens.answer()
        assertEquals("7", answer["Result"].asJsonArray[0].asJsonObject["ResultValue"].asString)
        // SearchTerm comes back encoded, not as typed. trim ignores any whitespace around the
        // encoded value.
        assertEquals("YWI=", answer["SearchTerm"].asString.trim())
    }

    @Test
    fun searchCodesListIsRequestedAndAnswered() {
        val question = """{"CommonAttributes":{"QuestionName":"Q_CODE","PageHeader":"Product"},
            "SubtypeAttributes":{"Style":"List","File":"products","MaxEntries":20,
            "SearchCodes":[{"Code":"100","Name":"Dairy"}]}}"""
        val controller = Robolectric.buildActivity(TreeListSearchCodesActivity::class.java,
            screens.pass("Q_CODE", 3, question)).setup()
        // Building the screen alone sends exactly one request, with searchCodes taken from
        // SearchCodes. single() also fails if a second request was sent.
        assertEquals(listOf("100"), searches().single()["searchCodes"])

        // The results JS would return for the code search. This list uses its own view ids,
        // recyclerView and txt_product_title.
        screens.module.treeListSearchWithSearchCodes("""{"Gfk":{"Children":[{"Name":"Milk","Code":"11"}]}}""")
        controller.newIntent(shadowOf(screens.app).nextStartedActivity)
        row(controller.get(), R.id.recyclerView, R.id.txt_product_title, "Milk").performClick()

        val answer = screens.answer()
        assertEquals("Q_CODE", answer["QuestionName"].asString)
        assertEquals("11", answer["Result"].asJsonArray[0].asJsonObject["ResultValue"].asString)
    }

    /**
     * Answers and buttons shared by the item-list questions. There are two answers, so itemRows
     * waits for exactly two children.
     */
    private val items = """"Answers":[{"AnswerId":"1","ResultText":"Milk","ResultValue":"m"},
        {"AnswerId":"2","ResultText":"Bread","ResultValue":"b"}],
        "Buttons":[{"ButtonId":"done","Label":"Done","Type":"Centered"}]"""

    private fun itemRows(activity: ItemListActivity) = screens.waitFor {
        // Stays null until both rows are laid out, so clicks never hit a half-bound list.
        activity.findViewById<RecyclerView>(R.id.itemlist_list_view)?.takeIf { it.childCount == 2 }
    }

    @Test
    fun itemListSingleChoiceIsSentOnTap() {
        // MultiSelect No: one tap answers at once with that row alone.
        val question = """{"CommonAttributes":{"QuestionName":"Q_ITEM"},"SubtypeAttributes":{"MultiSelect":"No"},$items}"""
        val activity = Robolectric.buildActivity(ItemListActivity::class.java,
            screens.pass("Q_ITEM", 4, question)).setup().get()
        // The second row is Bread, so AnswerId "2" is expected.
        itemRows(activity).getChildAt(1).performClick()

        val result = screens.answer()["Result"].asJsonArray
        assertEquals(1, result.size())
        assertEquals("2", result[0].asJsonObject["AnswerId"].asString)
    }

    @Test
    fun itemListMultiChoiceIsSentWithTheButton() {
        val question = """{"CommonAttributes":{"QuestionName":"Q_ITEMS"},"SubtypeAttributes":{"MultiSelect":"Yes"},$items}"""
        val activity = Robolectric.buildActivity(ItemListActivity::class.java,
            screens.pass("Q_ITEMS", 4, question)).setup().get()
        val rows = itemRows(activity)
        // With MultiSelect Yes, taps only toggle rows. Nothing is sent until Done, and then both
        // ids go out in list order.
        rows.getChildAt(0).performClick()
        rows.getChildAt(1).performClick()
        activity.findViewById<ViewGroup>(R.id.center_button_container).getChildAt(0).performClick()

        val answer = screens.answer()
        assertEquals("done", answer["ButtonID"].asString)
        assertEquals(listOf("1", "2"), answer["Result"].asJsonArray.map { it.asJsonObject["AnswerId"].asString })
    }

    @Test
    fun itemListEarlierChoiceStaysUncheckedWhenItsRowIsShownAgain() {
        // Thirty answers, more than fit on screen, so scrolling to the end and back rebinds the
        // first row's view.
        val answers = (1..30).joinToString(",") { """{"AnswerId":"$it","ResultText":"Item $it"}""" }
        // AnswerInput preselects AnswerId 1, as if it had been answered before.
        val question = """{"CommonAttributes":{"QuestionName":"Q_OLD"},"SubtypeAttributes":{"MultiSelect":"Yes"},
            "Answers":[$answers],"Buttons":[{"ButtonId":"done","Label":"Done","Type":"Centered"}],
            "AnswerInput":{"Result":[{"AnswerId":"1"}]}}"""
        val activity = Robolectric.buildActivity(ItemListActivity::class.java,
            screens.pass("Q_OLD", 4, question)).setup().get()
        val rows = screens.waitFor { activity.findViewById<RecyclerView>(R.id.itemlist_list_view)?.takeIf { it.childCount > 0 } }
        // This tap unchecks the preselected first row.
        rows.getChildAt(0).performClick()
        // Scrolled to the end and back, the first row is shown again.
        rows.scrollToPosition(29)
        // scrollToPosition only asks for a scroll; waiting for the holder lets a layout pass bind
        // that position.
        screens.waitFor { rows.findViewHolderForAdapterPosition(29) }
        rows.scrollToPosition(0)
        screens.waitFor { rows.findViewHolderForAdapterPosition(0) }
        activity.findViewById<ViewGroup>(R.id.center_button_container).getChildAt(0).performClick()

        // The result is expected to be one entry with an empty AnswerId, not "1", so rebinding the
        // first row did not restore its check.
        assertEquals(listOf(""), screens.answer()["Result"].asJsonArray.map { it.asJsonObject["AnswerId"].asString })
    }

    @Test
    fun itemListSearchShowsNothingFoundAndReturnsThePickedAnswer() {
        // The search screen is started directly with an intent holding the answers under
        // itemlist_answer_key, not through passQuestion.
        val answers = arrayListOf(Answer().apply { answerId = "1"; resultText = "Milk" },
            Answer().apply { answerId = "2"; resultText = "Bread" })
        val intent = Intent(screens.app, ItemlistSearchActivity::class.java)
            .putParcelableArrayListExtra("itemlist_answer_key", answers)
            .putExtra("nothing_found_text", "Nothing found").putExtra("ICON_PACK", "")
        val activity = Robolectric.buildActivity(ItemlistSearchActivity::class.java, intent).setup().get()
        val field = activity.findViewById<EditText>(R.id.et_itemlist_search)
        // "xyz" matches neither text, so the nothing-found text is checked at once, without
        // waiting.
        field.setText("xyz")
        assertEquals("Nothing found", activity.findViewById<TextView>(R.id.tv_nothing_found_text).text.toString())

        // "rea" matches only Bread, so the list is awaited at a single row.
        field.setText("rea")
        screens.waitFor {
            activity.findViewById<RecyclerView>(R.id.itemlist_list_view).takeIf { it.childCount == 1 }
        }.getChildAt(0).performClick()
        // Picking a row finishes the screen with RESULT_OK. The chosen Answer parcel is returned
        // under itemlist_selected_answer.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("2", shadowOf(activity).resultIntent.getParcelableExtra<Answer>("itemlist_selected_answer")!!.answerId)
    }
}
