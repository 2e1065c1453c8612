package com.cyvinex.consumerscan.Presenters;

import com.cyvinex.consumerscan.model.treelist.Child;

/**
 * This interface repeats many of the methods of TreelistSearchCodePresenter without a common
 * supertype. A signature change in one must be made in the other by hand. Methods such as
 * getEmptyList and sentInitTreeListRequest return void, so their results reach the view through
 * the implementation, not as return values.
 */
public interface TreelistPresenter {

    /**
     * This function is used to return the String for the hint option if defined in the question for user
     * to use when help is requested, else a default string
     * @return String object representing the hint string value
     * */
    String showHelp();

    /**
     * Removes items or list of items from the list and retains the selected item and it's siblings
     * */
    void removeSingleLevel();

    /**
     * This function is used to acknowledge whether the answer is submitted to business layer or not
     * @return boolean object indicating the status of the answer false -> not answered, true -> answered
     * */
    boolean hasAnswerInputFlushed();

    /**
     * This function is used to get the list of items available for the question and notify the user on the list and if not available then removes the respective question
     * else initializes the adapter to be connected to the view and to show the items
     * */
    void getEmptyList();

    /**
     * This function is called to send the TreeListRequest to the business layer.
     *
     * If the question has a search code then the questions is send based on the search codes else send the normal request
     * and get the list of items which are used as children of the question
     * */
    void sentInitTreeListRequest();

    /**
     * This function is used to tell whether the search field should be shown
     * @return boolean object indicating whether the search field should be shown or not
     * */
    boolean shouldShowSearchField();

    /**
     * Takes a question id string, while onChildClicked takes the whole Child. A caller holding
     * only an id must use this method.
     */
    void showQuestion(String selectedQuestionId);

    /**
     * This function is to get the trees for every view or fragment and set tree to true if available for every fragment else false and available
     * fragments are vertical/linear, grid, matrix
     * @return boolean object indicating the status whether the grid view option is available or not
     * */
    boolean showGridView();

    /**
     * Does not delete answers.
     * */
    void onBackEvent();

    /**
     * This function is used to show the question on user selection of a child
     * @param selectedQuestionId The {@link Child} object selected by the user
     * */
    void onChildClicked(Child selectedQuestionId);

    /**
     * This function is used to handle text changed event by the user and used to get the updated tree list based on the user input string
     *
     * @param newText Input search code entered by the user to filter the results
     * */
    void onSearchTextChanged(String newText);

    /**
     * This function is called when we want to get the state of the device information on its resuming
     * and store it in the database for current article
     * */
    void onResumed();

    /**
     * No return value, so any shared state leaves through the implementation.
     */
    void shareState();

    /**
     * No documented order relative to sentInitTreeListRequest or onResumed is given here.
     */
    void initUI();
}
