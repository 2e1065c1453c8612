package com.cyvinex.consumerscan.Presenters;

import com.cyvinex.consumerscan.model.Answer;

/**
 * Presenter for a view that lists several answers. Changes to the answer list go through addItem
 * and deleteItem, and submitting goes to the business layer.
 */
public interface ItemListPresenter {

    /**
     *  Deletes the selected item from the list
     * @param answer The {@link Answer} object which is supposed to be removed
     * */
    void deleteItem(Answer answer);

    /**
     * This function is used to add the given item to the list
     * @param answer The {@link Answer} object which is supposed to be added
     * */
    void addItem(Answer answer);

    /**
     * This function is used to submit the given answer to the business layer
     * @param answer The {@link Answer} object which is supposed to be submitted
     * */
    void submitAnswer(Answer answer);

    /**
     * This function is used to handle back event for the multiple item list view
     * */
    void onBackEvent();

    /**
     * This function is used to submit multiple answers and not the current answer
     * */
    void sumbitMultipleAnswers();

    /**
     * This function is called when we want to get the state of the device information on its resuming
     * and store it in the database for current article
     * */
    void onCreate();

    void shareState();
}
