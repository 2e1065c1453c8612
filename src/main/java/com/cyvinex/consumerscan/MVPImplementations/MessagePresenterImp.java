package com.cyvinex.consumerscan.MVPImplementations;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.cyvinex.consumerscan.Presenters.InfoViewPresenter;
import com.cyvinex.consumerscan.Presenters.MessagePresenter;
import com.cyvinex.consumerscan.model.Checkbox;
import com.cyvinex.consumerscan.model.MessageSubArticle;
import com.cyvinex.consumerscan.model.SubmitAnswerMessageArticle;
import com.cyvinex.consumerscan.react.QuestionModule;
import com.cyvinex.consumerscan.utils.CSConstants;
import com.cyvinex.consumerscan.views.InfoTextView;
import com.cyvinex.consumerscan.views.MessageView;
import com.google.gson.Gson;

/**
 * Presenter for a message article. The info screen is driven by the separate infoViewPresenter
 * below, not by this class's own InfoViewPresenter methods.
 */
public class MessagePresenterImp implements MessagePresenter, InfoViewPresenter {
    private final ReactInstanceManager reactInstanceManager;
    private final MessageView mMessageView;
    private final InfoTextView mInfoTextView;
    private final MessageSubArticle mMessageSubArticle;
    private String mChkId;
    /**
     * Info presenter handed out through getInfoViewPresenter. It reads from the same parsed
     * article as the message screen.
     */
    private InfoViewPresenter infoViewPresenter = new InfoViewPresenter() {
        @Override
        public void getInfoText() {

            // The info icon is shown only for non-null, non-empty info text.
            if (mMessageSubArticle.getCommonAttributes().getInfoText() != null && !mMessageSubArticle.getCommonAttributes().getInfoText().equalsIgnoreCase("")) {
                mMessageView.showInfoIconAndText(true);
            } else {
                mMessageView.showInfoIconAndText(false);
            }
        }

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

        @Override
        public void onBackEvent() {
            if (reactInstanceManager.getCurrentReactContext() != null) {
                reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("GoBack", "");
            }
        }

    };

    public MessagePresenterImp(Context context, ReactInstanceManager reactInstanceManager, String object) {
        // The context must implement both MessageView and InfoTextView, or these casts throw
        // ClassCastException.
        this.mMessageView = (MessageView) context;
        this.mInfoTextView = (InfoTextView) context;
        this.reactInstanceManager = reactInstanceManager;
        mMessageSubArticle = new Gson().fromJson(object, MessageSubArticle.class);
    }

    public InfoViewPresenter getInfoViewPresenter() {
        return infoViewPresenter;
    }

    @Override
    public void getButtonInfo() {
        // An empty or null button list leaves the view untouched, so no buttons are shown.
        if (mMessageSubArticle.getButtons() != null && mMessageSubArticle.getButtons().size() > 0)
            mMessageView.showButtons(mMessageSubArticle.getButtons());
        if (mMessageSubArticle.getCheckboxes() != null && mMessageSubArticle.getCheckboxes().size() > 0) {
            for (Checkbox checkbox : mMessageSubArticle.getCheckboxes()) {
                // Only the checkbox with MESSAGE_CHK_BOX_CODE_ID is shown. If several match, the
                // last one's id is kept. If none match, mChkId stays null.
                if (checkbox.getCheckboxId().equalsIgnoreCase(CSConstants.MESSAGE_CHK_BOX_CODE_ID)) {
                    mChkId = checkbox.getCheckboxId();
                    mMessageView.showCheckbox(checkbox.getLabel());
                }
            }
        }

    }

    @Override
    public void getMessageTypeInfo() {
        mMessageView.messageType(mMessageSubArticle.getSubtypeAttributes().getType());

    }

    @Override
    public void showMessageUI() {
        mMessageView.showMessage(mMessageSubArticle.getSubtypeAttributes().getMessage());

        // FullScreen messages show caption, subcaption and page header. Every other type shows the
        // caption as a popup and no header.
        if (mMessageSubArticle.getSubtypeAttributes().getType().equalsIgnoreCase("FullScreen")) {
            if (mMessageSubArticle.getCommonAttributes().getCaption() != null) {
                mMessageView.showCaption(mMessageSubArticle.getCommonAttributes().getCaption());
            }
            if (mMessageSubArticle.getCommonAttributes().getSubCaption() != null)
                mMessageView.showSubCaption(mMessageSubArticle.getCommonAttributes().getSubCaption());
            if (mMessageSubArticle.getCommonAttributes().getPageHeader() != null)
                mMessageView.showHeader(mMessageSubArticle.getCommonAttributes().getPageHeader());
        } else {
            if (mMessageSubArticle.getCommonAttributes().getCaption() != null) {
                mMessageView.showCaptionPopup(mMessageSubArticle.getCommonAttributes().getCaption());
            }
            if (mMessageSubArticle.getCommonAttributes().getSubCaption() != null)
                mMessageView.showSubCaption(mMessageSubArticle.getCommonAttributes().getSubCaption());

        }

        if (reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("NowIdle", "");
        }


    }

    @Override
    public void onBackEvent() {
        if (reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("GoBack", "");
        }
    }

    @Override
    public void shareState() {
        if (reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("ExportRedux", "");
        }
    }

    @Override
    public void submitAnswerMessage(String buttonId, boolean selected) {
        SubmitAnswerMessageArticle submitAnswerMessageArticle = new SubmitAnswerMessageArticle();
        submitAnswerMessageArticle.setQuestionName(mMessageSubArticle.getCommonAttributes().getQuestionName());
        // Expects next-question data to be set. Unlike the input-field presenter, there is no
        // fallback to stored answer data.
        submitAnswerMessageArticle.setCalledBy(QuestionModule.getNextQuestionDataObject().getCalledBy());
        submitAnswerMessageArticle.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().getCalledByPrioLevel());
        submitAnswerMessageArticle.setqType(QuestionModule.getNextQuestionDataObject().getqType());
        submitAnswerMessageArticle.setButtonID(buttonId);
        if (mMessageSubArticle.getCommonAttributes() != null) {
            submitAnswerMessageArticle.setOptionalAttributes(mMessageSubArticle.getOptionalAttributes());
        }

        // The checkbox state is sent as the string "1" or "0".
        if (selected) {
            submitAnswerMessageArticle.setResultValue("1");
        } else {
            submitAnswerMessageArticle.setResultValue("0");
        }

        // Concatenating with "" turns a missing checkbox id into the text "null" rather than an
        // absent field.
        submitAnswerMessageArticle.setCheckboxID(mChkId + "");
        WritableNativeMap params = new WritableNativeMap();
        params.putString("Answer", new Gson().toJson(submitAnswerMessageArticle));

        if (reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("SubmitAnswer", params);
        }

        // The message closes whether or not the answer event was emitted.
        mMessageView.exitQuestion();


    }

    @Override
    public void getInfoText() {
        mMessageView.showInfoTextIfReq(mMessageSubArticle.getCommonAttributes().getInfoText());
    }

    @Override
    public void showInfoButtonLabel() {
    }

    @Override
    public void showInfoMessage() {
    }
}
