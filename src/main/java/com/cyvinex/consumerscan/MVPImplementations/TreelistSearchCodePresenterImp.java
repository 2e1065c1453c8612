/*
 * Presenter for a tree-list question whose search is driven by configured search codes. It sends
 * the codes and their names to the JS side, then `showQuestion` parses the returned JSON itself
 * and hands the top level to the view. Child clicks either open a child fragment or submit the
 * leaf as a "SubmitAnswer" event with a fixed search level and no tree path. Each event here is
 * emitted only when a React context exists.
 */
package com.cyvinex.consumerscan.MVPImplementations;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.cyvinex.consumerscan.Presenters.TreelistSearchCodePresenter;
import com.cyvinex.consumerscan.model.GetQuestionTreelist;
import com.cyvinex.consumerscan.model.QuestionResponseModel;
import com.cyvinex.consumerscan.model.SubmitAnswerTreelist;
import com.cyvinex.consumerscan.model.treelist.Child;
import com.cyvinex.consumerscan.model.treelist.SearchCode;
import com.cyvinex.consumerscan.model.treelist.TreeListResult;
import com.cyvinex.consumerscan.react.QuestionModule;
import com.google.gson.Gson;

import java.util.ArrayList;

import views.SearchCodesView;

public class TreelistSearchCodePresenterImp implements TreelistSearchCodePresenter {

    private ReactInstanceManager reactInstanceManager;
    private SearchCodesView mTreelistSearchCodesView;
    private QuestionResponseModel mQuestionStringResponse;
    private GetQuestionTreelist treeListResponse;
    private String searchedString = "";
    boolean displayGridView;

    /**
     * Grid layout is chosen when the style is exactly "Tiles"; this presenter has no search-field
     * setting.
     */
    public TreelistSearchCodePresenterImp(SearchCodesView treelistSearchCodesView,
                                          ReactInstanceManager instanceManager, final String questionAsStringJSON) {
        this.mTreelistSearchCodesView= treelistSearchCodesView;
        this.reactInstanceManager = instanceManager;
        this.mQuestionStringResponse = new Gson().fromJson(questionAsStringJSON, QuestionResponseModel.class);

        // If set to Tiles, we display in GridView
        displayGridView = mQuestionStringResponse.getSubtypeAttributesTreelist().getStyle().equals("Tiles");
    }

    @Override
    public void sentInitTreeListRequest() {
        // With no earlier answer, or one with an empty search term (ignoring case), the codes are
        // requested; otherwise the view is left to handle the request.
        if (mQuestionStringResponse.getAnswerInput() == null || mQuestionStringResponse.getAnswerInput().getSearchTerm().equalsIgnoreCase(""))
            getSearchCodes();
        else
            mTreelistSearchCodesView.onTreeListRequested();
    }

    /**
     * Codes and names go into two parallel arrays with matching order. Example: codes (c1, n1) and
     * (c2, n2) give searchCodes [c1, c2] and searchNames [n1, n2].
     */
    @Override
    public void getSearchCodes() {
        WritableMap map = new WritableNativeMap();
        map.putString("searchString", "");
        map.putString("searchFile", ""+mQuestionStringResponse.getSubtypeAttributesTreelist().getFile());

        if (mQuestionStringResponse.getSubtypeAttributesTreelist() != null) {
            WritableArray searchCodesList = new WritableNativeArray();
            WritableArray searchNamesList = new WritableNativeArray();

            for (SearchCode searchCode : mQuestionStringResponse.getSubtypeAttributesTreelist().getSearchCodes()) {
                searchCodesList.pushString(searchCode.getCode());
                searchNamesList.pushString(searchCode.getName());
            }

            map.putArray("searchCodes",searchCodesList);
            map.putArray("searchNames",searchNamesList);

            // "entries" is sent only when it is zero or more.
            if (mQuestionStringResponse.getSubtypeAttributesTreelist().getEntries() >= 0 ) {
                map.putInt("entries", mQuestionStringResponse.getSubtypeAttributesTreelist().getEntries());
            }
        }

        if(reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("TreeListSearch", map);
        }

    }

    @Override
    public boolean showGridView() {
        return displayGridView;
    }

    @Override
    public void onChildClicked(Child child) {
        // Any node with non-null immediate children opens a child fragment, even if its children
        // list is empty.
        if (child.getImmediateChildren() != null) {
            mTreelistSearchCodesView.showChildFragment(child.getChildren());
        } else {
            submitAnswer(child);
        }
    }


    @Override
    public void showQuestion(String data) {
        Gson gson = new Gson();
        // Here the data is the list JSON itself, not a search term. A root without children still
        // adds a fragment, with null, while a missing root adds nothing.
        treeListResponse = gson.fromJson(data, GetQuestionTreelist.class);
        if (treeListResponse != null && treeListResponse.getGfK() != null) {
            if (treeListResponse.getGfK().getChildren() != null) {

                mTreelistSearchCodesView.addChildFragment(treeListResponse.getGfK().getChildren());
            } else
                mTreelistSearchCodesView.addChildFragment(null);
        }
    }


    @Override
    public void onResumed() {
        mTreelistSearchCodesView.showResponse(mQuestionStringResponse);
        if (reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("NowIdle", "");
        }

    }

    @Override
    public void onBackEvent() {
        if(reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("GoBack", "");
        }
    }

    @Override
    public void shareState() {
        if(reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("ExportRedux", "");
        }
    }

    /**
     * Does nothing until `showQuestion` has loaded a root. It builds one result from the clicked
     * child and emits it as "SubmitAnswer".
     */
    private void submitAnswer(Child child) {
        if (treeListResponse != null && treeListResponse.getGfK() != null) {

            Gson gson = new Gson();
            SubmitAnswerTreelist submitAnswerTreelist = new SubmitAnswerTreelist();

            TreeListResult treeListResult = new TreeListResult();
            treeListResult.setResultText("" + child.getName());
            treeListResult.setResultValue("" + child.getCode());
            // prioritize icon here, always fetch the icon in normal resolution first
            if (child.getIcon() != null && !child.getIcon().equals("")) {
                treeListResult.setResultIcon("" + child.getIcon());
            } else if (child.getIconBk() != null && !child.getIconBk().equals("")) {
                // otherwise fall back to the BK icon
                treeListResult.setResultIcon(child.getIconBk());
            }

            treeListResult.setResultIconPack("" + child.getIconPack());

            submitAnswerTreelist.setQuestionName(mQuestionStringResponse.getCommonAttributes().getQuestionName());

            // Without pending next-question data, the routing fields are read from the answer
            // input.
            if (QuestionModule.getNextQuestionDataObject() == null) {
                submitAnswerTreelist.setCalledBy(mQuestionStringResponse.getAnswerInput().getCalledBy());
                submitAnswerTreelist.setCalledByPrioLevel(mQuestionStringResponse.getAnswerInput().getCalledByPrioLevel());
                submitAnswerTreelist.setqType(mQuestionStringResponse.getAnswerInput().getqType());
            } else {
                submitAnswerTreelist.setCalledBy(QuestionModule.getNextQuestionDataObject().getCalledBy());
                submitAnswerTreelist.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().getCalledByPrioLevel());
                submitAnswerTreelist.setqType(QuestionModule.getNextQuestionDataObject().getQtype());
            }

            // The level is always "1" and no tree path is set. The search term stays empty because
            // nothing in this class assigns `searchedString`.
            submitAnswerTreelist.setSearchLevel(1 + "");
            submitAnswerTreelist.setSearchTerm(searchedString);

            // Optional attributes are copied whenever common attributes exist.
            if(mQuestionStringResponse.getCommonAttributes() != null) {
                submitAnswerTreelist.setOptionalAttributes(mQuestionStringResponse.getOptionalAttributes());
            }

            ArrayList<TreeListResult> listResults = new ArrayList<TreeListResult>();
            listResults.add(treeListResult);
            submitAnswerTreelist.setResult(listResults);

            WritableMap createAnswerEvent = new WritableNativeMap();
            String treeListAnswerAsJSON = gson.toJson(submitAnswerTreelist);
            createAnswerEvent.putString("Answer",treeListAnswerAsJSON);
            if(reactInstanceManager.getCurrentReactContext() != null) {
                reactInstanceManager.getCurrentReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("SubmitAnswer", createAnswerEvent);
            }
            // The view is asked to close even when no React context was available to receive the
            // answer.
            mTreelistSearchCodesView.onCloseRequested();
        }

    }
}
