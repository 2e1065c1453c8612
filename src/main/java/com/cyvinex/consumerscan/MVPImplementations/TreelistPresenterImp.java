/*
 * Presenter for a tree-list question that bridges a native list view and the React Native JS side.
 * The constructor parses the question JSON and chooses list or grid layout and whether a search
 * field is shown. Requests go to JS as "TreeListSearch" events, and `showQuestion` reacts to each
 * result by reading the list file from the view and showing the top level. Each click either
 * descends one level, which increments `click` and pushes the name onto `pathData`, or on a leaf
 * emits a "SubmitAnswer" event with JSON built from that state. A previously given answer is
 * replayed by expanding along its tree path once, after which the answer input is cleared.
 */
package com.cyvinex.consumerscan.MVPImplementations;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.cyvinex.consumerscan.Presenters.InfoViewPresenter;
import com.cyvinex.consumerscan.Presenters.TreelistPresenter;
import com.cyvinex.consumerscan.model.GetQuestionTreelist;
import com.cyvinex.consumerscan.model.QuestionResponseModel;
import com.cyvinex.consumerscan.model.SubmitAnswerTreelist;
import com.cyvinex.consumerscan.model.treelist.Child;
import com.cyvinex.consumerscan.model.treelist.TreeListResult;
import com.cyvinex.consumerscan.react.QuestionModule;
import com.cyvinex.consumerscan.views.InfoTextView;
import com.cyvinex.consumerscan.views.TreelistView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class TreelistPresenterImp implements TreelistPresenter {

    private ReactInstanceManager reactInstanceManager;
    private TreelistView mTreelistView;
    private final InfoTextView mInfoTextView;
    private QuestionResponseModel mQuestionStringResponse;
    private GetQuestionTreelist treeListResponse;
    /**
     * Last term from `onSearchTextChanged`; `showQuestion` only accepts a non-empty result whose
     * data equals this value, so replies to older terms are dropped.
     */
    private String searchedString = "";
    /**
     * Number of clicks since the last reset, sent as the answer's search level. The constructor
     * and `showQuestion` reset it to 0, each child click adds one and `removeSingleLevel`
     * subtracts one. Example: two branch clicks then a leaf click give "3".
     */
    private int click = 0;
    boolean displayGridView;
    boolean shouldShowSearchField;
    /**
     * Names of the branch nodes entered, in order, sent as the answer's tree path; a leaf's name
     * is never pushed, and this same Stack instance is handed to the answer.
     */
    Stack<String> pathData = new Stack<>();
    /**
     * Only ever set to true, by `resetAnswerInput`; exposed through `hasAnswerInputFlushed`.
     */
    public boolean answerInputFlushed = false;
    /**
     * Routing fields saved from the answer input before it is cleared during replay;
     * `submitAnswer` then fills this object instead of a new one.
     */
    private SubmitAnswerTreelist replayedRouting;

    /**
     * The context is cast to both `TreelistView` and `InfoTextView`, so it must implement both
     * interfaces or a ClassCastException is thrown.
     */
    public TreelistPresenterImp(Context context, ReactInstanceManager reactInstanceManager, String questionAsStringJSON) {
        this.mTreelistView = (TreelistView) context;
        this.mInfoTextView = (InfoTextView) context;
        this.reactInstanceManager = reactInstanceManager;
        this.mQuestionStringResponse = new Gson().fromJson(questionAsStringJSON,QuestionResponseModel.class);

        click = 0;
        pathData.clear();

        // The search field is shown unless it is explicitly set to "No".
        shouldShowSearchField =
                (mQuestionStringResponse.getSubtypeAttributesTreelist().getSearchField() == null  ||
                !mQuestionStringResponse.getSubtypeAttributesTreelist().getSearchField().equalsIgnoreCase("No"));

        // If style attribute is set to Tiles, display in GridView
        if (mQuestionStringResponse.getSubtypeAttributesTreelist().getStyle().equals("Tiles")) {
            // Tiles mode hides the search field whatever the search-field attribute says; the
            // style comparison is case-sensitive.
            displayGridView = true;
            shouldShowSearchField = false;
        } else {
            displayGridView = false;
        }
    }

    public void setmQuestionStringResponse(QuestionResponseModel questionStringResponse) {
        this.mQuestionStringResponse = questionStringResponse;
    }

    /**
     * Info-panel presenter that works on this presenter's current question: the info icon shows
     * only when the info text is non-null and not empty, ignoring case.
     */
    private InfoViewPresenter infoViewPresenter = new InfoViewPresenter() {
        @Override
        public void getInfoText() {
            if (mQuestionStringResponse.getCommonAttributes().getInfoText() != null && !mQuestionStringResponse.getCommonAttributes().getInfoText().equalsIgnoreCase("")) {
                mTreelistView.showInfoIconAndText(true);
            } else {
                mTreelistView.showInfoIconAndText(false);
            }
        }

        @Override
        public void showInfoMessage() {
            mInfoTextView.showInfoMsg(mQuestionStringResponse.getCommonAttributes().getInfoText());
        }

        @Override
        public void showInfoButtonLabel() {
            mInfoTextView.showInfoButtonLabel(mQuestionStringResponse.getCommonAttributes().getInfoButton());
        }

        @Override
        public void onBackEvent() {
            reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("GoBack", "");
        }
    };

    public InfoViewPresenter getInfoViewPresenter() {
        return infoViewPresenter;
    }

    /**
     * Clearing the answer input makes later `showQuestion` calls show lists normally instead of
     * replaying the old selection again.
     */
    public void resetAnswerInput() {
        mQuestionStringResponse.setAnswerInput(null);
        answerInputFlushed = true;
    }

    @Override
    public void sentInitTreeListRequest() {
        // Initial request with an empty search string and no "searchFile" key; "entries" is added
        // only when it is zero or more, so a negative value leaves it out.
        WritableMap map = new WritableNativeMap();
        map.putString("searchString", "");

        if (mQuestionStringResponse.getSubtypeAttributesTreelist().getEntries() >= 0 ) {
            map.putInt("entries", mQuestionStringResponse.getSubtypeAttributesTreelist().getEntries());
        }

        reactInstanceManager.getCurrentReactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("TreeListSearch", map);

    }

    @Override
    public void onResumed() {
        // Picks the view update matching the search-field decision made in the constructor;
        // "NowIdle" is emitted only when a React context exists.
        if (shouldShowSearchField)
            mTreelistView.updateUI(mQuestionStringResponse);
        else
            mTreelistView.updateNonSerchView(mQuestionStringResponse);
        if(reactInstanceManager.getCurrentReactContext() != null) {
            reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("NowIdle", "");
        }

    }

    @Override
    public void getEmptyList() {
        WritableMap map = new WritableNativeMap();
        // Unlike the initial request, this one names the search file so the JS side can produce
        // the empty list for it.
        map.putString("searchString", "");//search empty string for empty list
        map.putString("searchFile", ""+mQuestionStringResponse.getSubtypeAttributesTreelist().getFile());

        if (mQuestionStringResponse.getSubtypeAttributesTreelist().getEntries() >= 0 ) {
            map.putInt("entries", mQuestionStringResponse.getSubtypeAttributesTreelist().getEntries());
        }
        if(reactInstanceManager.getCurrentReactContext()!=null) {
            reactInstanceManager.getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("TreeListSearch", map);
        }
    }

    @Override
    public boolean shouldShowSearchField() {
        return shouldShowSearchField;
    }

    @Override
    public boolean showGridView() {
        return displayGridView;
    }

    @Override
    public String showHelp() {
        return mQuestionStringResponse.getCommonAttributes().getInfoText();
    }

    @Override
    public void onBackEvent() {
        reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("GoBack", "");
    }

    @Override
    public void shareState() {
        reactInstanceManager.getCurrentReactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("ExportRedux", "");
    }


    @Override
    public void initUI() {
        mTreelistView.showCommonAttributes(mQuestionStringResponse.getCommonAttributes());
    }

    /**
     * Undoes one level of `onChildClicked`. `click` is always decremented, while the pop is
     * guarded so an empty stack does not throw EmptyStackException.
     */
    @Override
    public void removeSingleLevel() {
        click--;
        if (!pathData.empty())
            pathData.pop();
    }

    @Override
    public void onChildClicked(Child child) {
        // Counted for leaf clicks too, so the submitted search level includes the final click.
        click++;
        mTreelistView.hideKeyboard();
        mTreelistView.hideEmptyText();
        // A node counts as a branch only when immediate children is non-null and the children list
        // is non-empty; anything else is submitted as the answer.
        if (child.getImmediateChildren() != null && child.getChildren() != null && child.getChildren().size() > 0) {
            pathData.push(child.getName());
            mTreelistView.showChildren(child.getChildren());
        } else {
            submitAnswer(child);
        }
    }

    @Override
    public boolean hasAnswerInputFlushed() {
        return answerInputFlushed;
    }

    @Override
    public void showQuestion(String data) {
        // Every result starts a fresh navigation, so the level count and path are cleared even
        // when the data is ignored.
        click = 0;
        pathData.clear();
        /* An empty string loads the empty list. Otherwise the enriched list is only shown when the
           returned data matches the current search term; responses for an outdated search term are ignored.
        */

        if (data.equals("")) {
            // Empty data means the empty list: its file is parsed, and a parse failure sets
            // `treeListResponse` to null so nothing is shown.
            mTreelistView.removeFragment();
            Gson gson = new Gson();
            try {
                treeListResponse = gson.fromJson(mTreelistView.getFileData("emptyFile"), GetQuestionTreelist.class);
            } catch (Exception e) {
                treeListResponse = null;
            }
            if (treeListResponse != null && treeListResponse.getGfK() != null) {

                // With a search field, or with no earlier answer, the "nothing found" view is
                // shown; otherwise the earlier selection is replayed against the empty list.
                if (shouldShowSearchField || mQuestionStringResponse.getAnswerInput() == null)
                    mTreelistView.showEmptyView(null, mQuestionStringResponse.getSubtypeAttributesTreelist().getNothingFoundText());
                else  // This has argument mAnswerInput != null
                    traverseTreelistLastSelection();
            }
        } else { // data is not empty
            // Non-empty data that differs from the current term is stale and ignored completely,
            // leaving the view as it is.
            if (data.equals(searchedString)) {
                mTreelistView.removeFragment();

                Gson gson = new Gson();
                treeListResponse = gson.fromJson(mTreelistView.getFileData("enrichedString"),GetQuestionTreelist.class);
                if (treeListResponse != null && treeListResponse.getGfK() != null) {
                    if (treeListResponse.getGfK().getChildren() != null) {
                        if (mQuestionStringResponse.getAnswerInput() == null)
                            mTreelistView.showTreeListView(treeListResponse.getGfK().getChildren());
                        else
                            traverseTreelistLastSelection();
                    }
                } else {
                    // Empty list - Retrieve empty list, see if data is already present
                    treeListResponse = gson.fromJson(mTreelistView.getFileData("emptyFile"),GetQuestionTreelist.class);
                    if (treeListResponse != null && treeListResponse.getGfK() != null) {
                        if (treeListResponse.getGfK().getChildren() != null) {
                            if (mQuestionStringResponse.getAnswerInput() == null)
                                mTreelistView.showEmptyView(null, mQuestionStringResponse.getSubtypeAttributesTreelist().getNothingFoundText());
                            else
                                traverseTreelistLastSelection();
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires a non-null answer input and a loaded `treeListResponse` whose root has children. It
     * shows the top level, then for each saved name found in the current level, descends into that
     * node, shows its children and pushes the name. A missing name is skipped and the next name is
     * checked against the same level. Example: path [A, B] with B under A shows the top level,
     * then A's children, then B's children, leaving `pathData` as [A, B] while `click` stays 0.
     */
    private void traverseTreelistLastSelection() {
        // Expand the tree along the tree path of the last selection.

        List<String> lastSelection = mQuestionStringResponse.getAnswerInput().getTreepath();
        List<Child> treeListEntries = treeListResponse.getGfK().getChildren();
        mTreelistView.showChildren(treeListEntries);
        for (String childTextObj : lastSelection) {
            Child child = new Child();
            child.setName(childTextObj);
            // Membership goes through `Child.equals` against a probe that has only its name set;
            // the inner loop then finds the real node by exact name.
            if (treeListEntries.contains(child)) {
                for (Child enrichedchild : treeListEntries) {
                    String enrichedChildSearch = enrichedchild.getName();
                    if (enrichedChildSearch.equals(childTextObj)) {
                        // This changes the list under evaluation.
                        treeListEntries = enrichedchild.getChildren();
                        mTreelistView.showChildren(treeListEntries);
                        pathData.push(childTextObj);
                        break;
                    }
                }

            } // else: nothing is changed, is displayed like last time
        } // foreach childTextObject
        // The routing fields are copied here because `resetAnswerInput` nulls the answer input,
        // which `submitAnswer` would otherwise read them from.
        replayedRouting = new SubmitAnswerTreelist();
        replayedRouting.setCalledBy(mQuestionStringResponse.getAnswerInput().getCalledBy());
        replayedRouting.setCalledByPrioLevel(mQuestionStringResponse.getAnswerInput().getCalledByPrioLevel());
        replayedRouting.setqType(mQuestionStringResponse.getAnswerInput().getqType());
        resetAnswerInput();

    }

    @Override
    public void onSearchTextChanged(String searchedString) {
        // The term is stored even when it is too short to search, so a later result for it is
        // still accepted by `showQuestion`.
        this.searchedString = searchedString;
        WritableMap map = new WritableNativeMap();
        map.putString("searchString", searchedString);
        map.putString("searchFile", ""+mQuestionStringResponse.getSubtypeAttributesTreelist().getFile());

        if (mQuestionStringResponse.getSubtypeAttributesTreelist().getEntries() >= 0 ) {
            map.putInt("entries", mQuestionStringResponse.getSubtypeAttributesTreelist().getEntries());
        }

        // Requests are sent from two characters on; a one-character term is stored but sends
        // nothing.
        if (searchedString.length() >= 2 ) {
            if(reactInstanceManager.getCurrentReactContext() != null) {
                reactInstanceManager.getCurrentReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("TreeListSearch", map);
            }

        }
    }

    /**
     * Does nothing unless a list is loaded. It builds one result from the clicked child, adds the
     * routing fields, level, path, term and optional attributes, serialises it with Gson and emits
     * it as "SubmitAnswer".
     */
    private void submitAnswer(Child child) {
        if (treeListResponse != null && treeListResponse.getGfK() != null) {

            Gson gson = new Gson();
            SubmitAnswerTreelist submitAnswerTreelist = replayedRouting != null ? replayedRouting : new SubmitAnswerTreelist();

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

            // Routing fields come from the pending next-question data when it exists. Otherwise
            // they come from the answer input, or from the copy kept when it was replayed.
            if (QuestionModule.getNextQuestionDataObject() == null && mQuestionStringResponse.getAnswerInput() != null) {
                submitAnswerTreelist.setCalledBy(mQuestionStringResponse.getAnswerInput().getCalledBy());
                submitAnswerTreelist.setCalledByPrioLevel(mQuestionStringResponse.getAnswerInput().getCalledByPrioLevel());
                submitAnswerTreelist.setqType(mQuestionStringResponse.getAnswerInput().getqType());
            } else if (QuestionModule.getNextQuestionDataObject() != null) {
                submitAnswerTreelist.setCalledBy(QuestionModule.getNextQuestionDataObject().getCalledBy());
                submitAnswerTreelist.setCalledByPrioLevel(QuestionModule.getNextQuestionDataObject().getCalledByPrioLevel());
                submitAnswerTreelist.setqType(QuestionModule.getNextQuestionDataObject().getQtype());
            }
            submitAnswerTreelist.setQuestionName(mQuestionStringResponse.getCommonAttributes().getQuestionName());
            submitAnswerTreelist.setSearchLevel("" + click);
            // The live stack is passed, so the path holds the branches entered but not the clicked
            // leaf.
            submitAnswerTreelist.setTreepath(pathData);
            submitAnswerTreelist.setSearchTerm(searchedString);

            if(mQuestionStringResponse.getOptionalAttributes() != null) {
                submitAnswerTreelist.setOptionalAttributes(mQuestionStringResponse.getOptionalAttributes());
            }

            ArrayList<TreeListResult> listResults = new ArrayList<TreeListResult>();
            listResults.add(treeListResult);
            submitAnswerTreelist.setResult(listResults);

            WritableMap createAnswerEvent = new WritableNativeMap();
            String treeListAnswerAsJSON = gson.toJson(submitAnswerTreelist);
            createAnswerEvent.putString("Answer",treeListAnswerAsJSON);
            reactInstanceManager.getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("SubmitAnswer", createAnswerEvent);

            // clear the loaded list so that it is not reused
                treeListResponse = null;
            mTreelistView.exitQuestion();

        }
    }
}
