/*
 * Presents one message article. The constructor parses its JSON, bindView adds buttons and the one
 * recognised checkbox, and resume and loadContent set the message type, text and captions. A
 * button click becomes a SubmitAnswer event whose JSON carries the button id, a 1 or 0 result and
 * the checkbox id found by bindView, so bindView must run first for that id to be set. Every view
 * role is the single context passed in, and each event is emitted only while a React context
 * exists.
 */
package com.cyvinex.consumerscan.MVPImplementations;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.cyvinex.consumerscan.model.Checkbox;
import com.cyvinex.consumerscan.model.MessageSubArticle;
import com.cyvinex.consumerscan.model.SubmitAnswerMessageArticle;
import com.cyvinex.consumerscan.react.QuestionModule;
import com.cyvinex.consumerscan.utils.CSConstants;
import com.cyvinex.consumerscan.views.InfoTextView;
import com.google.gson.Gson;

import presenter.InfoViewPresenter;
import presenter.MessagePresenter;
import views.MessageView;
import views.SearchView;

/**
 * Presenter for a message article. The page header of the full-screen message and its info
 * dialog are shown by the separate infoViewPresenter below.
 */
public class MessagePresenterImp implements MessagePresenter {
    private final ReactInstanceManager reactInstanceManager;
    private final MessageView mMessageView;
    private final SearchView mSearchView;
    private final InfoTextView mInfoTextView;
    private final MessageSubArticle mMessageSubArticle;
    /**
     * Null until bindView finds a checkbox whose id equals CSConstants.MESSAGE_CHK_BOX_CODE_ID,
     * ignoring case; if several match, the last one wins.
     */
    private String mChkId;
    /**
     * Exposed through getInfoViewPresenter; each method reads the same parsed article as the outer
     * presenter.
     */
    private InfoViewPresenter infoViewPresenter = new InfoViewPresenter() {
        @Override
        public void show() {
            // Without a page header the header view is left as it is, as in loadContent.
            if (mMessageSubArticle.getCommonAttributes().getPageHeader() != null)
                mSearchView.setPageHeader(mMessageSubArticle.getCommonAttributes().getPageHeader());
        }

        // Unlike show, this passes the page header on even when it is null.
        public void showInfoHeader() {
            mInfoTextView.showInfoHeader(mMessageSubArticle.getCommonAttributes().getPageHeader());
        }

        @Override
        public void showInfoMessage() {
            mInfoTextView.showInfoMsg(mMessageSubArticle.getCommonAttributes().getInfoText());
        }

        @Override
        public void showInfoButtonLabel() {
            mInfoTextView.showInfoButtonLabel(mMessageSubArticle.getCommonAttributes().getInfoButton());
        }

    };

    public MessagePresenterImp(Context context, ReactInstanceManager reactInstanceManager, String object) {
        // The context must implement MessageView, SearchView and InfoTextView, or these casts
        // throw ClassCastException.
        this.mMessageView = (MessageView) context;
        this.mSearchView = (SearchView) context;
        this.mInfoTextView = (InfoTextView) context;
        this.reactInstanceManager = reactInstanceManager;
        mMessageSubArticle = new Gson().fromJson(object, MessageSubArticle.class);
    }

    public InfoViewPresenter getInfoViewPresenter() {
        return infoViewPresenter;
    }

    @Override
    public void bindView() {
        if (mMessageSubArticle.getButtons() != null && mMessageSubArticle.getButtons().size() > 0)
            mMessageView.setButtons(mMessageSubArticle.getButtons());
        if (mMessageSubArticle.getCheckboxes() != null && mMessageSubArticle.getCheckboxes().size() > 0) {
            for (Checkbox checkbox : mMessageSubArticle.getCheckboxes()) {
                // Only checkboxes with the constant id are shown, each with a null second
                // argument.
                if (checkbox.getCheckboxId().equalsIgnoreCase(CSConstants.MESSAGE_CHK_BOX_CODE_ID)) {
                    mChkId = checkbox.getCheckboxId();
                    mMessageView.setCheckBox(checkbox.getLabel(), null);
                }
            }
        }

    }

    @Override
    public void resume() {
        mMessageView.setMessageType(mMessageSubArticle.getSubtypeAttributes().getType());

    }

    @Override
    public void loadContent() {
        mMessageView.setMessageText(mMessageSubArticle.getSubtypeAttributes().getMessage());

        // FullScreen, ignoring case, puts the caption in the caption slot and also sets the page
        // header; any other type shows the caption as title text and sets no header.
        if (mMessageSubArticle.getSubtypeAttributes().getType().equalsIgnoreCase("FullScreen")) {
            if (mMessageSubArticle.getCommonAttributes().getCaption() != null) {
                mMessageView.setCaption(mMessageSubArticle.getCommonAttributes().getCaption());
            }
            if (mMessageSubArticle.getCommonAttributes().getSubCaption() != null)
                mMessageView.setSubCaption(mMessageSubArticle.getCommonAttributes().getSubCaption());
            if (mMessageSubArticle.getCommonAttributes().getPageHeader() != null)
                mMessageView.setHeader(mMessageSubArticle.getCommonAttributes().getPageHeader());
        } else {
            if (mMessageSubArticle.getCommonAttributes().getCaption() != null) {
                mMessageView.setTitleText(mMessageSubArticle.getCommonAttributes().getCaption());
            }
            if (mMessageSubArticle.getCommonAttributes().getSubCaption() != null)
                mMessageView.setSubCaption(mMessageSubArticle.getCommonAttributes().getSubCaption());

        }

        // NowIdle is sent only after the text and captions have been set.
        if (reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("NowIdle", "");
        }


    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("GoBack", "");
        }
    }

    @Override
    public void onForwardClicked() {
        // The forward action emits ExportRedux, not SubmitAnswer, so no answer is sent from here.
        if (reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("ExportRedux", "");
        }
    }

    @Override
    public void onButtonClicked(String buttonId, boolean selected) {
        SubmitAnswerMessageArticle submitAnswerMessageArticle = new SubmitAnswerMessageArticle();
        submitAnswerMessageArticle.setQuestionName(mMessageSubArticle.getCommonAttributes().getQuestionName());
        // Routing data is read from QuestionModule's next-question object with no fallback, so
        // that object must be non-null when a button is clicked.
        submitAnswerMessageArticle.setCalledBy(QuestionModule.getNextQuestionDataObject().getCalledBy());
        submitAnswerMessageArticle.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().getCalledByPrioLevel());
        submitAnswerMessageArticle.setqType(QuestionModule.getNextQuestionDataObject().getQtype());
        submitAnswerMessageArticle.setButtonID(buttonId);
        if (mMessageSubArticle.getCommonAttributes() != null) {
            submitAnswerMessageArticle.setOptionalAttributes(mMessageSubArticle.getOptionalAttributes());
        }

        // The checkbox state travels as the string "1" when selected and "0" otherwise.
        if (selected) {
            submitAnswerMessageArticle.setResultValue("1");
        } else {
            submitAnswerMessageArticle.setResultValue("0");
        }

        // String concatenation turns a null mChkId into the text "null", so a message without the
        // recognised checkbox still sends a non-null CheckboxID.
        submitAnswerMessageArticle.setCheckboxID(mChkId + "");
        WritableNativeMap params = new WritableNativeMap();
        params.putString("Answer", new Gson().toJson(submitAnswerMessageArticle));

        if (reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("SubmitAnswer", params);
        }

        // The view is dismissed even when no React context was there to take the event.
        mMessageView.onDismiss();


    }

    @Override
    public void start() {
        // The info text is handed to the view as it is, even when null.
        mMessageView.showInfoText(mMessageSubArticle.getCommonAttributes().getInfoText());
    }
}
