package com.cyvinex.consumerscan.Presenters;

import com.cyvinex.consumerscan.model.treelist.Child;

/**
 * Mirrors part of TreelistPresenter but is a separate type. A view built for one presenter cannot
 * be handed the other. Signature changes in the shared methods must be repeated in both.
 */
public interface TreelistSearchCodePresenter{


    /**
     * This function is used to get the list of search codes
     * */
    void getSearchCodes();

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
     * This function is used to show the question which is depended on the answer
     * @param selectedQuestionId The question id whose question is to be shown
     * */
    void showQuestion(String selectedQuestionId);

    /**
     * This function is called to send the TreeListRequest to the business layer.
     *
     * If the question has a search code then the questions is send based on the search codes else send the normal request
     * and get the list of items which are used as children of the question
     * */
    void sentInitTreeListRequest();

    /**
     * This function is called when we want to get the state of the device information on its resuming
     * and store it in the database for current article
     * */
    void onResumed();

    /**
     * No return value, so any shared state leaves through the implementation.
     */
    void shareState();
}
