package com.cyvinex.consumerscan.Presenters;

/**
 * These calls return void even where named get. Any header, message or button data must reach the
 * view some other way than a return value.
 */
public interface MessagePresenter {

    /**
     * This function is used to call the business layer to submit the answer selected/given on the view
     * @param singleLineHeader The header of the survey or question
     * @param message Flag passed along with the answer
     *
     * */
    void submitAnswerMessage(String singleLineHeader, boolean message);

    /**
     * This function is used to call the business layer to get the info about the message type object (Top Header, Header, text, etc)
     * at position of index and is used in the MessageFragment and QuestionHeaderFragment to show the header
     * */
    void getMessageTypeInfo();

    /**
     * This function is used to show the ui for the respective fragment i.e. the MessageFragment, TextFragment,
     * QuestionHeaderFragment, etc
     * */
    void showMessageUI();

    /**
     * This function is used to return the user back to the previous fragment without changing or adding the answer
     * to the database
     * */
    void onBackEvent();

    /**
     * Returns nothing, so the button info has to be passed to the view by the implementation.
     */
    void getButtonInfo();

    void shareState();
}
