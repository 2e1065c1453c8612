/*
 * Drives one input-field question screen between a native Android view and the React Native
 * JavaScript side. The constructor parses the question JSON once. onResumed picks a Number, Date,
 * DateTime, Time or Text screen from the subtype type and pre-fills it from any earlier answer.
 * submitAnswer reads the view back, builds a SubmitAnswerInputField, emits it as JSON in a
 * SubmitAnswer event and closes the view. Every event goes through the current React context's
 * device event emitter and is skipped when no context exists.
 */
package com.cyvinex.consumerscan.MVPImplementations;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.cyvinex.consumerscan.CSUtils;
import com.cyvinex.consumerscan.Presenters.InputFieldPresenter;
import com.cyvinex.consumerscan.model.Answer;
import com.cyvinex.consumerscan.model.GetQuestionInputField;
import com.cyvinex.consumerscan.model.SubmitAnswerInputField;
import com.cyvinex.consumerscan.react.QuestionModule;
import com.cyvinex.consumerscan.views.InputFieldView;
import com.google.gson.Gson;

import org.joda.time.format.DateTimeFormat;

public class InputFieldPresenterImp implements InputFieldPresenter {
    private InputFieldView mInputFieldView;
    private GetQuestionInputField mGetQuestionInputField;
    private ReactInstanceManager reactInstanceManager;
    /**
     * Set to true only by onResumed for a Number question and never reset, so it stays false until
     * onResumed has run.
     */
    public boolean isTypeNumber = false;
    /**
     * Null until setButtonId is called; submitAnswer sends it unless its skip flag is true.
     */
    String buttonId = null;

    public InputFieldPresenterImp(InputFieldView inputFieldView, ReactInstanceManager reactInstanceManager,
                                  String object) {
        mInputFieldView = inputFieldView;
        // The whole question, including any earlier answer in answerInput, is parsed once here,
        // and every other method reads this object, so the JSON must carry subtype attributes with
        // a type.
        mGetQuestionInputField = new Gson().fromJson(object, GetQuestionInputField.class);
        this.reactInstanceManager = reactInstanceManager;
    }

    @Override
    public void onResumed() {
        // The view is initialised before one of the show*Screen calls below fills it; a type
        // matching none of the five names gets no screen call.
        mInputFieldView.initUI(mGetQuestionInputField);

        if (mGetQuestionInputField.getSubtypeAttributesInputField().getType().equalsIgnoreCase("Number")) {
            isTypeNumber = true;
            // Each type has three cases. With no earlier answer the screen is empty. An earlier
            // answer typed into the field is pre-filled. An earlier answer taken from the
            // predefined choice shows an empty screen and is marked by setAnswerInput below. For
            // Number the boolean is false only in that last case.
            if (mGetQuestionInputField.getAnswerInput() != null) {
                if (mGetQuestionInputField.getAnswerInput().getInputFieldUsed()) {
                    mInputFieldView.showNumberScreen(mGetQuestionInputField.getSubtypeAttributesInputField(), getResultText(), true);
                } else {
                    mInputFieldView.showNumberScreen(mGetQuestionInputField.getSubtypeAttributesInputField(), null, false);
                }
            } else {
                mInputFieldView.showNumberScreen(mGetQuestionInputField.getSubtypeAttributesInputField(), null, true);
            }
        } else if (mGetQuestionInputField.getSubtypeAttributesInputField().getType().equalsIgnoreCase("Date")) {
            if (mGetQuestionInputField.getAnswerInput() != null) {
                if (mGetQuestionInputField.getAnswerInput().getInputFieldUsed()) {
                    // The stored resultText must match the yyyy-MM-dd pattern, or Joda's
                    // parseDateTime throws IllegalArgumentException.
                    mInputFieldView.showDateScreen(DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime
                            (mGetQuestionInputField.getAnswerInput().getResult().getResultText()).toDate());
                } else {
                    mInputFieldView.showDateScreen(null);
                }
            } else {
                mInputFieldView.showDateScreen(null);
            }
        } else if (mGetQuestionInputField.getSubtypeAttributesInputField().getType().equalsIgnoreCase("DateTime")) {
            if (mGetQuestionInputField.getAnswerInput() != null) {
                if (mGetQuestionInputField.getAnswerInput().getInputFieldUsed()) {
                    mInputFieldView.showDateTimeScreen(CSUtils.INSTANCE.iSODateTimetoDate(mGetQuestionInputField.getAnswerInput().getResult().getResultText()));
                } else {
                    mInputFieldView.showDateTimeScreen(null);
                }
            } else {
                mInputFieldView.showDateTimeScreen(null);
            }
        } else if (mGetQuestionInputField.getSubtypeAttributesInputField().getType().equalsIgnoreCase("Time")) {
            if (mGetQuestionInputField.getAnswerInput() != null) {
                if (mGetQuestionInputField.getAnswerInput().getInputFieldUsed()) {
                    // The stored text must match HH:mm:ss.SSSZ (hours, minutes, seconds,
                    // milliseconds and a zone offset), or parseDateTime throws
                    // IllegalArgumentException.
                    mInputFieldView.showTimeScreen(DateTimeFormat.forPattern("HH:mm:ss.SSSZ").parseDateTime
                            (mGetQuestionInputField.getAnswerInput().getResult().getResultText())
                            .toDate());
                } else {
                    mInputFieldView.showTimeScreen(null);
                }
            } else {
                mInputFieldView.showTimeScreen(null);
            }
        } else if (mGetQuestionInputField.getSubtypeAttributesInputField().getType().equalsIgnoreCase("Text")) {
            if (mGetQuestionInputField.getAnswerInput() != null) {
                if (mGetQuestionInputField.getAnswerInput().getInputFieldUsed()) {
                    // Text pre-fills from resultValue, which submitAnswer writes as the raw input
                    // without its label; with no stored result the screen stays empty and the flag
                    // is false.
                    if (mGetQuestionInputField.getAnswerInput().getResult() != null) {
                        mInputFieldView.showTextScreen(mGetQuestionInputField.getSubtypeAttributesInputField(), mGetQuestionInputField.getAnswerInput().getResult().getResultValue(), true);
                    } else {
                        mInputFieldView.showTextScreen(mGetQuestionInputField.getSubtypeAttributesInputField(), null, false);
                    }
                } else {
                    mInputFieldView.showTextScreen(mGetQuestionInputField.getSubtypeAttributesInputField(), null, false);
                }
            } else {
                mInputFieldView.showTextScreen(mGetQuestionInputField.getSubtypeAttributesInputField(), null, true);
            }
        }


        // setAnswerInput is called only when an earlier answer exists and did not use the input
        // field, after the screen has been built.
        if (mGetQuestionInputField.getAnswerInput() != null) {
            if (!mGetQuestionInputField.getAnswerInput().getInputFieldUsed()) {
                mInputFieldView.setAnswerInput();
            }
        }

        // NowIdle is emitted once the screen has been filled; with no current React context it is
        // skipped.
        if (reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("NowIdle", "");
        }
    }

    /**
     * Recovers the bare value from the stored resultValue by dropping a label joined with a single
     * space. With labelPos left the label comes first, so "kg 12" gives token 1, "12". With any
     * other labelPos the value comes first, so "12 kg" gives token 0, "12". It falls back to
     * resultText when resultValue or labelPos is null, when a left label leaves fewer than two
     * tokens, or for other types.
     */
    private String getResultText() {
        if (mGetQuestionInputField.getAnswerInput().getResult().getResultValue() != null) {
            if (mGetQuestionInputField.getSubtypeAttributesInputField().getType().equalsIgnoreCase("Number")) {
                if (mGetQuestionInputField.getSubtypeAttributesInputField().getLabelPos() != null) {
                    if (mGetQuestionInputField.getSubtypeAttributesInputField().getLabelPos().equalsIgnoreCase("left")) {
                        if (mGetQuestionInputField.getAnswerInput().getResult().getResultValue().split(" ").length >= 2)
                            return mGetQuestionInputField.getAnswerInput().getResult().getResultValue().split(" ")[1];

                    } else {
                        return mGetQuestionInputField.getAnswerInput().getResult().getResultValue().split(" ")[0];

                    }

                }
            } else if (mGetQuestionInputField.getSubtypeAttributesInputField().getType().equalsIgnoreCase("Text")) {
                if (mGetQuestionInputField.getSubtypeAttributesInputField().getLabelPos() != null) {
                    if (!mGetQuestionInputField.getSubtypeAttributesInputField().getLabelPos().equalsIgnoreCase("left")) {
                        return mGetQuestionInputField.getAnswerInput().getResult().getResultValue().split(" ")[0];

                    } else {
                        if (mGetQuestionInputField.getAnswerInput().getResult().getResultValue().split(" ").length >= 2)
                            return mGetQuestionInputField.getAnswerInput().getResult().getResultValue().split(" ")[1];
                    }

                }
            }
        }

        return mGetQuestionInputField.getAnswerInput().getResult().getResultText();
    }

    /**
     * When isAnswerSelected is true, the first entry of the question's answers list is copied and
     * inputFieldUsed is false, which is what onResumed later reads to show an empty field;
     * otherwise the answer is built from the typed input.
     */
    @Override
    public void submitAnswer(boolean skipButton) {
        SubmitAnswerInputField submitAnswerInputField = new SubmitAnswerInputField();
        Answer answer = new Answer();
        if (mInputFieldView.isAnswerSelected()) {
            answer.setAnswerId(mGetQuestionInputField.getAnswers().get(0).getAnswerId());
            answer.setResultValue(mGetQuestionInputField.getAnswers().get(0).getResultValue());
            answer.setResultText(mGetQuestionInputField.getAnswers().get(0).getResultText());
            submitAnswerInputField.setInputFieldUsed(false);
        } else {
            submitAnswerInputField.setInputFieldUsed(true);
            if (mGetQuestionInputField.getSubtypeAttributesInputField().getType().equalsIgnoreCase("Number")) {
                if (!mInputFieldView.getNumberInput().isEmpty()) {
                    // The regex strips leading zeros but keeps at least one character, because the
                    // lookahead stops the match from reaching the end: "0070" becomes "70" and
                    // "000" becomes "0".
                    answer.setResultText(mInputFieldView.getNumberInput().replaceFirst("^0+(?!$)", ""));
                    answer.setResultValue(mInputFieldView.getNumberInput().replaceFirst("^0+(?!$)", ""));
                    if (answer.getResultValue().equalsIgnoreCase(""))
                        answer.setResultValue(answer.getResultText());


                    // Only resultValue loses its dots while resultText keeps them, so input
                    // "1.250" is sent as text "1.250" and value "1250".
                    answer.setResultValue(answer.getResultValue().replace(".", ""));
                } else {
                    answer.setResultValue("");
                    answer.setResultText("");
                }

            } else if (mGetQuestionInputField.getSubtypeAttributesInputField().getType().equalsIgnoreCase("Date")) {
                // Date, DateTime and Time all read the same view value and differ only in the
                // CSUtils formatter; value and text are identical.
                answer.setResultValue(CSUtils.INSTANCE.iSODate(mInputFieldView.getDateTime()));
                answer.setResultText(CSUtils.INSTANCE.iSODate(mInputFieldView.getDateTime()));
            } else if (mGetQuestionInputField.getSubtypeAttributesInputField().getType().equalsIgnoreCase("DateTime")) {
                answer.setResultValue(CSUtils.INSTANCE.iSODateTime(mInputFieldView.getDateTime()));
                answer.setResultText(CSUtils.INSTANCE.iSODateTime(mInputFieldView.getDateTime()));
            } else if (mGetQuestionInputField.getSubtypeAttributesInputField().getType().equalsIgnoreCase("Time")) {
                answer.setResultValue(CSUtils.INSTANCE.iSOTime(mInputFieldView.getDateTime()));
                answer.setResultText(CSUtils.INSTANCE.iSOTime(mInputFieldView.getDateTime()));
            } else if (mGetQuestionInputField.getSubtypeAttributesInputField().getType().equalsIgnoreCase("Text")) {
                if (!mInputFieldView.getTextInput().isEmpty()) {
                    // With a label, resultText carries it on the side named by labelPos and
                    // resultValue holds just the input. Label "cm", labelPos "Right" and input
                    // "12" give text "12 cm" and value "12". Any labelPos other than Left,
                    // ignoring case, puts the label after the input.
                    if (mGetQuestionInputField.getSubtypeAttributesInputField().getLabelPos() != null) {
                        if (mGetQuestionInputField.getSubtypeAttributesInputField().getLabelPos().equalsIgnoreCase("Left")) {
                            answer.setResultText(mGetQuestionInputField.getSubtypeAttributesInputField().getLabel() + " "
                                    + mInputFieldView.getTextInput());
                        } else {
                            answer.setResultText((mInputFieldView.getTextInput() + " "
                                    + mGetQuestionInputField.getSubtypeAttributesInputField().getLabel()));
                        }
                        answer.setResultValue(mInputFieldView.getTextInput());
                    } else {
                        answer.setResultText(mInputFieldView.getTextInput());
                        answer.setResultValue(mInputFieldView.getTextInput());
                    }
                    if (answer.getResultValue().equalsIgnoreCase(""))
                        answer.setResultValue(answer.getResultText());
                } else {
                    answer.setResultText("");
                    answer.setResultValue("");
                }

            }
        }

        // A skip press drops the stored button id even when one was set.
        if (buttonId != null && !skipButton) {
            submitAnswerInputField.setButtonID(buttonId);
        }

        submitAnswerInputField.setResult(answer);
        submitAnswerInputField.setQuestionName(mGetQuestionInputField.getCommonAttributes().getQuestionName());

        // Routing data comes from the question's own earlier answer only when QuestionModule holds
        // no next-question object, so that path needs answerInput to be present.
        if (QuestionModule.getNextQuestionDataObject() == null) {
            submitAnswerInputField.setCalledBy(mGetQuestionInputField.getAnswerInput().getCalledBy());
            submitAnswerInputField.setCalledByPrioLevel(mGetQuestionInputField.getAnswerInput().getCalledByPrioLevel());
            submitAnswerInputField.setqType(mGetQuestionInputField.getAnswerInput().getqType());
        } else {

            submitAnswerInputField.setCalledBy(QuestionModule.getNextQuestionDataObject().getCalledBy());
            submitAnswerInputField.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().getCalledByPrioLevel());
            submitAnswerInputField.setqType(QuestionModule.getNextQuestionDataObject().getQtype());
        }

        if (mGetQuestionInputField.getCommonAttributes() != null) {
            submitAnswerInputField.setOptionalAttributes(mGetQuestionInputField.getOptionalAttributes());
        }


        // The whole answer travels as one JSON string under the key Answer.
        WritableNativeMap params = new WritableNativeMap();
        params.putString("Answer", new Gson().toJson(submitAnswerInputField));

        if (reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("SubmitAnswer", params);
        }
        // The view closes whether or not the event could be emitted.
        mInputFieldView.exitQuestion();
    }

    @Override
    public String getType() {
        // Returns the type string as received, without normalising its case.
        return mGetQuestionInputField.getSubtypeAttributesInputField().getType();
    }

    @Override
    public void onBackEvent() {
        // Back navigation is only reported as a GoBack event with an empty payload; this presenter
        // changes none of its own state.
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

    public void setButtonId(String id) {
        buttonId = id;
    }
}
