package com.cyvinex.consumerscan.Presenters;

/**
 * Interface fields are implicitly public static final, so these sub type names are compile-time
 * constants shared by every implementer and caller.
 */
public interface InputFieldPresenter {

    String DATE = "Date";
    String DATETIME = "DateTime";
    String NUMBER = "Number";
    String TEXT = "Text";
    String TIME = "Time";

    /**
     * This function is to handle back event on an input field
     * */
    void onBackEvent();

    /**
     * This function is used to send the submit action to the business layer
     * @param skipped Whether the question was answered or not
     * */
    void submitAnswer(boolean skipped);

    /**
     * This function is used to return the sub type of the input field like number, text, date, etc
     * @return The sub type of the input field like number, text, date, etc
     * */
    String getType();

    /**
     * This function is called when the UI (view) is resumed and to get the state of the device information on its resuming
     * and store it in the database for current article
     * */
    void onResumed();

    void shareState();
}
