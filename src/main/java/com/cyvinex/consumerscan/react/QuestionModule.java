/*
 * Exposes a React Native module named "Questions" that lets the JavaScript survey flow read and
 * write preferences, query the question database, clean up image folders and open native screens.
 * Most calls hand off to CSPreference, CSUtils, ApiClient or the database DAOs. Results go back to
 * JavaScript through a Promise or through events emitted on RCTDeviceEventEmitter ("getQuestion",
 * "SubmitAnswer"). State lives in static fields: the React context set by the constructor, the
 * last parsed QuestionInfo, the app-alive flag and the activities that native code registers. The
 * constructor must therefore run before any method that touches reactContext.
 */
package com.cyvinex.consumerscan.react;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import app.survey.QuestionInfo;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.cyvinex.consumerscan.ApiClient;
import com.cyvinex.consumerscan.ApiResponse;
import com.cyvinex.consumerscan.ApiUtils;
import com.cyvinex.consumerscan.AppContextHolder;
import com.cyvinex.consumerscan.CSPreference;
import com.cyvinex.consumerscan.CSUtils;
import com.cyvinex.consumerscan.TillrollPreferences;
import com.cyvinex.consumerscan.activities.ActivationActivity;
import com.cyvinex.consumerscan.activities.AdjustArticleActivity;
import com.cyvinex.consumerscan.activities.ArticleCheckListActivity;
import com.cyvinex.consumerscan.activities.BaseActivity;
import com.cyvinex.consumerscan.activities.BlinkCaptureReceiptActivity;
import com.cyvinex.consumerscan.activities.GuidedTourActivity;
import com.cyvinex.consumerscan.activities.InputFieldActivity;
import com.cyvinex.consumerscan.activities.ItemListActivity;
import com.cyvinex.consumerscan.activities.MainActivity;
import com.cyvinex.consumerscan.activities.MessageActivity;
import com.cyvinex.consumerscan.activities.ScanArticleActivity;
import com.cyvinex.consumerscan.activities.ScanQrCodeActivity;
import com.cyvinex.consumerscan.activities.SummaryActivity;
import com.cyvinex.consumerscan.activities.TakePictureActivity;
import com.cyvinex.consumerscan.activities.TreeListActivity;
import com.cyvinex.consumerscan.activities.TreeListSearchCodesActivity;
import com.cyvinex.consumerscan.activities.UserConsentScreen;
import com.cyvinex.consumerscan.blinkreceiptui.BlinkReceiptUiActivity;
import com.cyvinex.consumerscan.callbacks.DynamicUrlHitCallback;
import com.cyvinex.consumerscan.db.ConsumerScanDatabase;
import com.cyvinex.consumerscan.db.model.DbQuestions;
import com.cyvinex.consumerscan.editSummary.summary.EditSummaryActivity;
import com.cyvinex.consumerscan.receipt.ReceiptActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.microsoft.appcenter.crashes.Crashes;

import app.api.ResourceSyncManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import crypto.CryptoUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;


/**
 * QuestionPackage creates one instance per React context, and the constructor stores that context
 * in a static field. Every method, static or not, uses whichever context was stored last.
 */
public class QuestionModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;
    private static MainActivity mainActivityInstance;
    /**
     * Both are set by native code through the static setters below. hideLoading reads baseActivity
     * and does nothing while it is null.
     */
    private static BaseActivity baseActivity;
    private final boolean isInvoked = false;
    /**
     * Shared by callDashboard, onErrorOccured and passQuestion, each of which assigns it before
     * starting an activity.
     */
    private Intent intent;
    /**
     * Holds the last QuestionInfo parsed by onSuccess, or whatever setNextQuestionDataObject
     * stored. It is null until one of them runs.
     */
    static QuestionInfo nextQuestionDataObject;
    /**
     * Action of the app-wide broadcast that enrichingInProgress sends.
     */
    public static final String ACTION_STOP_TIMER = "com.cyvinex.consumerscan.action.downloadFailedAction";
    /**
     * Gate for callDashboard, set from native code through setAppAlive.
     */
    static boolean appAlive;
    /**
     * Key passed to CryptoUtil.encrypt when onErrorOccured packs a JavaScript stack trace.
     */
    private static final String ENCRYPTION_DECRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
    /**
     * The context is kept statically so that static methods and anonymous callbacks can reach it
     * without an instance.
     */
    public QuestionModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }
    /**
     * Static, yet still exposed to JavaScript. The database write runs on whatever thread calls
     * it.
     */
    @ReactMethod
    public static void saveDatabase() {
        CSUtils.INSTANCE.writeDatabaseForApp();
    }

    /**
     * Resolves with the stored dialog version. setDialogVersion writes the same preference and
     * returns nothing to JavaScript.
     */
    @ReactMethod
    public void getDialogVersion(Promise promise) {
        promise.resolve(CSPreference.getDialogVersion());
    }

    @ReactMethod
    public void setDialogVersion(String dialogVersion) {
        CSPreference.setDialogVersion(dialogVersion);
    }

    @ReactMethod
    public void getHasQuestionJsonError(Promise promise) {
        promise.resolve(CSPreference.getHasQuestionJsonError());
    }

    /**
     * The flag is passed as an int rather than a boolean, and getHasQuestionJsonError resolves
     * with what CSPreference stores.
     */
    @ReactMethod
    public void setHasQuestionJsonError(int isError) {
        CSPreference.setHasQuestionJsonError(isError);
    }


    @ReactMethod
    public void setGreyBackground(boolean enableGrey) {
        CSPreference.setGreyBackground(enableGrey);
    }

    /**
     * JavaScript reaches this module under this name through NativeModules.
     */
    @Override
    public String getName() {
        return "Questions";
    }

    @ReactMethod
    public void deleteEligibleFiles(Promise promise) {
        // Each folder name flagged for deletion is treated as a directory under the external files
        // dir and passed to deleteRecursive. The flagged rows of both tables are deleted only after
        // the loop, and the promise resolves with 1.
        Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                // The folder list is read before the two delete calls at the end, so it only
                // contains rows that are still flagged.
                List<String> imgFileName = ConsumerScanDatabase.getInstance().imageFileDao().getImageFolderNamesForDeletion();
                for (String aImgfileName : imgFileName) {
                    File file;
                    // Example: a folder name "abc" becomes <external files dir>/abc/, and that
                    // whole directory is removed.
                    String parent = reactContext.getExternalFilesDir(null).getAbsolutePath() + "/" + aImgfileName + "/";
                    file = new File(parent);
                    CSUtils.INSTANCE.deleteRecursive(file);
                }
                // The rows are deleted only after every folder is handled. If deleteRecursive
                // throws, these deletes are skipped, the rows stay flagged and the promise is
                // rejected through onError.
                ConsumerScanDatabase.getInstance().imageFileDao().deleteEligibleFiles();
                ConsumerScanDatabase.getInstance().imageJobDao().deleteEligibleFiles();
                return 1;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Integer i) {
                promise.resolve(i);
            }

            @Override
            public void onError(Throwable e) {
                promise.reject(e);
            }
        });
    }

    /**
     * Resolves with the same system-info string that onSuccess sends when the "start" question
     * arrives.
     */
    @ReactMethod
    public void SendSystemInfo(Promise promise) {
        promise.resolve(CSUtils.INSTANCE.getSystemInfo());
    }

    @ReactMethod
    public void getPersistentVariable(Promise promise) {
        promise.resolve(CSPreference.getReactVariable());
    }

    @ReactMethod
    public void setPersistentVariable(String persistentData) {
        CSPreference.setReactVariable(persistentData);
    }

    /**
     * Stores the new run id, then marks the shop trip as not recorded so the new run starts fresh.
     * Resolves with 1 after both writes return.
     */
    @ReactMethod
    public void setShopRunId(String shopRunId, Promise promise) {
        CSPreference.setShopRunId(getReactApplicationContext(), shopRunId);
        CSPreference.setShopTripRecorded(false);
        promise.resolve(1);
    }


    @ReactMethod
    public void showTime(String data) {
        Toast.makeText(reactContext, data, Toast.LENGTH_SHORT).show();
    }

    @ReactMethod
    public void logData(String data) {
    }
    /**
     * Only jobStatus 1 marks a failed image; every other status is ignored.
     */
    @ReactMethod
    public void onError(String imageName, int jobStatus) {
        if (jobStatus == 1)
            ApiClient.INSTANCE.handleFailedImage(imageName);
    }


    @ReactMethod
    public void showLoading() {
    }

    /**
     * Parses resp into QuestionInfo and stores it for every responseType, but sends events only
     * when responseType is not 12. A null resp changes nothing and sends nothing.
     */
    @ReactMethod
    public void onSuccess(int responseType, String resp) {
        if (resp != null) {
            Gson gson = new Gson();
            nextQuestionDataObject = gson.fromJson(resp, QuestionInfo.class);
            if (responseType != 12) {
                // The null check comes first because the flag is a Boolean object. A silent
                // question goes straight back as a "SubmitAnswer" event, with the whole object as
                // JSON under "Answer", and no screen is shown.
                if (nextQuestionDataObject.getSilentQuestion() != null &&
                        nextQuestionDataObject.getSilentQuestion()) {
                    WritableMap writableMap = new WritableNativeMap();
                    writableMap.putString("Answer", gson.toJson(nextQuestionDataObject));
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("SubmitAnswer", writableMap);
                } else {
                    // The "start" question, matched ignoring case, sends "getQuestion" with the
                    // device-info string as its payload.
                    if (nextQuestionDataObject.getQuestionName().equalsIgnoreCase("start")) {
                        String responsee = CSUtils.INSTANCE.getSystemInfo();
                        WritableMap writableMap = new WritableNativeMap();
                        writableMap.putString("deviceDetails", responsee);
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("getQuestion", responsee);
                    } else {
                        WritableMap writableMap;
                        if (nextQuestionDataObject.getQuestionName().equalsIgnoreCase("PurchaseResumePrompt")) {
                            writableMap = new WritableNativeMap();
                        } else {
                            writableMap = new WritableNativeMap();
                        }
                        // Every other question sends "getQuestion" with a map that holds only the
                        // question name under "name".
                        writableMap.putString("name", nextQuestionDataObject.getQuestionName());
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("getQuestion", writableMap);
                    }
                }
            }
        }
    }

    /**
     * Work is posted to the main looper so the Toast and the inner Handler run on a Looper thread.
     * The toast shows title and message joined by a space, and the process exits 2000 ms later.
     */
    @ReactMethod
    public void enrichingError(final String title, final String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Toast.makeText(reactContext, title + " " + message, Toast.LENGTH_LONG).show();
                // new Handler() binds to the current thread's looper, which is the main looper
                // inside this Runnable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 2000);
            }
        });
    }


    /**
     * Sent through Context.sendBroadcast, so any receiver registered for ACTION_STOP_TIMER gets
     * it, unlike EnableShopRun, which goes through LocalBroadcastManager.
     */
    @ReactMethod
    public void enrichingInProgress() {
        Intent intent = new Intent();
        intent.setAction(ACTION_STOP_TIMER);
        reactContext.sendBroadcast(intent);
    }


    /**
     * The preference is written first, and then in-process receivers of "broadcast_enriched_file"
     * are notified through LocalBroadcastManager.
     */
    @ReactMethod
    public void EnableShopRun() {
        CSPreference.enableShopRun();
        Intent intent = new Intent("broadcast_enriched_file");
        LocalBroadcastManager.getInstance(reactContext).sendBroadcast(intent);
    }

    /**
     * Runs on a new thread so the database read stays off the bridge thread. Resolves with the
     * latest record as a JSON string, or rejects with code "Error" when there is none.
     */
    @ReactMethod
    public void QueryDB1(final Promise promise) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Date startDate3 = new Date();
                long msecs3 = startDate3.getTime();
                DbQuestions questionRecord = ConsumerScanDatabase.getInstance().questionDao().specificQuery1();
                Date startDate2 = new Date();
                long endsecs3 = startDate2.getTime();
                if (questionRecord != null) {
                    // Gson serializes the DbQuestions fields directly, so the JSON keys follow the
                    // field names.
                    promise.resolve(new Gson().toJson(questionRecord));
                } else {
                    promise.reject("Error", "Query Failed");
                }
            }
        });
        t.start();

    }

    /**
     * Runs on a new thread. A missing row does not reject: it resolves with both keys set to empty
     * strings. Example: a found row gives {"getOutput3NextQuest":…,"getOutput1SubQuest":…} with
     * the two stored columns.
     */
    @ReactMethod
    public void QueryDB2(final String questionName, final Promise promise) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Date startDate3 = new Date();
                long msecs3 = startDate3.getTime();
                DbQuestions questionRecord = ConsumerScanDatabase.getInstance().questionDao().specificQuery2(questionName);
                Date startDate2 = new Date();
                long endsecs3 = startDate2.getTime();
                try {
                    JsonObject objReact = new JsonObject();

                    if (questionRecord != null) {
                        objReact.addProperty("getOutput3NextQuest", questionRecord.output3NextQuest);
                        objReact.addProperty("getOutput1SubQuest", questionRecord.output1SubQuest);
                        System.out.println("============ OBJECT" + objReact.toString());
                        promise.resolve(objReact.toString());
                    } else {
                        objReact.addProperty("getOutput3NextQuest", "");
                        objReact.addProperty("getOutput1SubQuest", "");
                        System.out.println("============ OBJECT" + objReact.toString());
                        promise.resolve(objReact.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.reject(e);
                }
            }
        });
        t.start();

    }

    /**
     * Runs on a new thread and resolves with the count that specificQuery3 returns for all seven
     * filter values.
     */
    @ReactMethod
    public void QueryDB3(final String questionCondition, final String questionType, final
    String questionCategory, final String questionSubCategory, final Integer
            level3Nav, final Integer categoryFilters, final Integer categoryFiltersCounter, final
                         Promise promise) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Date startDate3 = new Date();
                long msecs3 = startDate3.getTime();
                int level4FilterCount = ConsumerScanDatabase.getInstance().questionDao().specificQuery3(questionCondition, questionType, questionCategory, questionSubCategory, level3Nav, categoryFilters, categoryFiltersCounter);
                Date startDate2 = new Date();
                long endsecs3 = startDate2.getTime();
                promise.resolve(level4FilterCount);
            }
        });
        t.start();
    }

    /**
     * The raw JSON goes under the "treelist" extra. NEW_TASK is needed because reactContext is not
     * an Activity, and CLEAR_TOP removes any activities stacked above an existing instance.
     */
    @ReactMethod
    public void treeListSearchWithSearchCodes(String jsonData) {
        Intent intent = new Intent(reactContext, TreeListSearchCodesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("treelist", jsonData);
        reactContext.startActivity(intent);

    }

    /**
     * Opens InputFieldActivity with the same flags as the other screen launches but with no
     * extras.
     */
    private void callInputField() {
        Intent intent = new Intent(reactContext, InputFieldActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reactContext.startActivity(intent);
    }

    /**
     * Does nothing unless appAlive is set and AppContextHolder has a current value. The checks run
     * in order: missing activation key, then missing consent, then a pending guided tour, then
     * MainActivity. Activation therefore always wins over consent. getAuthTokenValue must not
     * return null here.
     */
    @ReactMethod
    public void callDashboard() {
        if (isAppAlive() && AppContextHolder.getContext() != null) {
            if (CSPreference.getAuthTokenValue().equalsIgnoreCase(""))
                intent = new Intent(reactContext, ActivationActivity.class);
            else if (!CSPreference.isConsentGiven()){
                intent = new Intent(reactContext, UserConsentScreen.class);
            }
            else {
                if (CSPreference.showGuidedTour()) {
                    intent = new Intent(reactContext, GuidedTourActivity.class);
                } else {
                    intent = new Intent(reactContext, MainActivity.class);
                }
            }
            // Each branch above assigns intent, so it is non-null when it reaches these flags.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            reactContext.startActivity(intent);
        }
    }

    /**
     * These static accessors let native activities register themselves and read shared state
     * without holding a module instance.
     */
    public static BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public static void setBaseActivity(BaseActivity activity) {
        baseActivity = activity;
    }

    public static MainActivity getMainActivityInstance() {
        return mainActivityInstance;
    }

    public static void setMainActivityInstance(MainActivity mainActivityInstance) {
        QuestionModule.mainActivityInstance = mainActivityInstance;
    }

    /**
     * Returns what onSuccess or setNextQuestionDataObject stored last, or null if neither has run.
     */
    public static QuestionInfo getNextQuestionDataObject() {
        return nextQuestionDataObject;
    }

    public static void setNextQuestionDataObject(QuestionInfo nextQuestionDataObject) {
        QuestionModule.nextQuestionDataObject = nextQuestionDataObject;
    }

    public static boolean isAppAlive() {
        return appAlive;
    }

    /**
     * callDashboard does nothing until this has been set to true.
     */
    public static void setAppAlive(boolean appAlive) {
        QuestionModule.appAlive = appAlive;
    }

    /**
     * Does nothing when no activity has been registered through setBaseActivity.
     */
    @ReactMethod
    public void hideLoading() {
        if (baseActivity != null) {
            baseActivity.dismissProgressDialog();
        }
    }

    /**
     * JavaScript must handle both paths. Success and no-response resolve with a serialized
     * ApiResponse (status 1 with the body, or status 0 with empty data). Failure rejects with code
     * "Error" and the same status-0 JSON as its message; the failure text from onRequestError is not
     * passed on.
     */
    @ReactMethod
    public void hitDynamicUrl(String url, Promise promise) {
        ApiUtils.hitDynamicUrl(url, new DynamicUrlHitCallback() {
            @Override
            public void onSuccess(String result) {
                // Example: a body "ok" resolves with an ApiResponse JSON that holds status 1 and
                // data "ok".
                ApiResponse response = new ApiResponse();
                response.setStatus(1);
                response.setData(result);
                String myResponse = new Gson().toJson(response);
                promise.resolve(myResponse);
            }

            @Override
            public void onError() {
                ApiResponse response = new ApiResponse();
                response.setStatus(0);
                response.setData("");
                String myResponse = new Gson().toJson(response);
                promise.resolve(myResponse);
            }

            @Override
            public void onRequestError(String error) {
                ApiResponse response = new ApiResponse();
                response.setStatus(0);
                response.setData("");
                String myResponse = new Gson().toJson(response);
                promise.reject("Error", myResponse);
            }
        });

    }

    /**
     * An empty singleProductHiveCode writes the "emptyFile" variant with only the code list. Any
     * other value writes "enrichedString" with both values. equals is called on it, so it must not
     * be null.
     */
    @ReactMethod
    public void treeListSearch(String hiveCodeList, String singleProductHiveCode) {
        if (singleProductHiveCode.equals("")) {
            ApiClient.INSTANCE.writeTreeListEmptyFile("emptyFile", hiveCodeList);
        } else {
            ApiClient.INSTANCE.writeTreeListFileForSearchString("enrichedString", hiveCodeList, singleProductHiveCode);
        }
    }

    /**
     * Returns the text of the first ShopID element. Example: <Trip><ShopID>42</ShopID></Trip>
     * yields "42". Only parser, SAX and IO errors fall back to "ShopRun", and they are reported
     * through Crashes.
     */
    private String extractShopID(String xmlStr) {
        String uName = "ShopRun";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity-reference expansion is turned off before the builder is created, so the
            // setting applies to every parse below.
            factory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlStr));
            Document doc = documentBuilder.parse(is);
            NodeList userName = doc.getElementsByTagName("ShopID");
            Node fNameNode = userName.item(0);
            uName = fNameNode.getFirstChild().getNodeValue();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            Crashes.trackError(e);
        }
        return uName;
    }

    /**
     * Reopens MainActivity with the error details as extras. The stack trace travels only in its
     * packed form under "reactErrorLog", and if compression fails that extra is an empty string.
     */
    @ReactMethod
    public void onErrorOccured(String errorName, String errorMessage, String errorStack, String errorVar) {
        String md5ob = "";
        try {
            byte[] gzippedOne;
            String base64OneOne;
            // The stack trace is compressed, Base64-encoded and encrypted before it is passed on
            gzippedOne = CSUtils.INSTANCE.compress(errorStack);
            base64OneOne = Base64.encodeToString(gzippedOne, Base64.NO_WRAP);
            md5ob = CryptoUtil.encrypt(base64OneOne, ENCRYPTION_DECRYPTION_KEY);
        } catch (IOException e) {
            Crashes.trackError(e);
        }
        intent = new Intent(reactContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("reactErrorName", errorName);
        intent.putExtra("reactErrorMessage", errorMessage);
        intent.putExtra("reactErrorLog", md5ob);
        intent.putExtra("reactErrorVar", errorVar);
        reactContext.startActivity(intent);
    }

    @ReactMethod
    public void passReduxObj(String finishingActivity, String key) {
        // Passes both strings, together with the React context, to CSUtils.sendEmail.
        CSUtils.INSTANCE.sendEmail(reactContext, finishingActivity, key);
    }

    @ReactMethod
    public void passQuestion(String questionString, int screenTypeId) throws Exception {
        ScreenType screenType = ScreenType.fromId(screenTypeId);
        // The id is saved as the last question type before the switch, whichever activity is then
        // chosen.
        TillrollPreferences.setLastQuestionType(screenTypeId);
        switch (screenType) {
            case TREELIST:
                intent = new Intent(reactContext, TreeListActivity.class);
                break;
            case ITEMLIST:
                intent = new Intent(reactContext, ItemListActivity.class);
                break;
            case MESSAGE:
                intent = new Intent(reactContext, MessageActivity.class);
                break;
            case TREELISTSEARCHCODES:
                intent = new Intent(reactContext, TreeListSearchCodesActivity.class);
                break;
            case SCANARTICLE:
                intent = new Intent(reactContext, ScanArticleActivity.class);
                break;
            case SUMMARY:
                intent = new Intent(reactContext, SummaryActivity.class);
                break;
            case BLINKCAPTURERECEIPT:
                intent = new Intent(reactContext, BlinkCaptureReceiptActivity.class);
                break;
            case TAKEPICTURE:
                intent = new Intent(reactContext, TakePictureActivity.class);
                break;
            case ADJUSTARTICLE:
                intent = new Intent(reactContext, AdjustArticleActivity.class);
                break;
            case SCANQRCODE:
                intent = new Intent(reactContext, ScanQrCodeActivity.class);
                break;
            case ERECEIPT:
                intent = new Intent(reactContext, ReceiptActivity.class);
                break;
            case EDITSUMMARY:
                intent = new Intent(reactContext, EditSummaryActivity.class);
                break;
            case INPUTFIELD:
                intent = new Intent(reactContext, InputFieldActivity.class);
                break;
            case ARTICLECHECKLIST:
                 intent =new Intent(reactContext, ArticleCheckListActivity.class);
                 break;
            case CAPTUREBLINKRECEIPTENHANCEDUX:
                intent = new Intent(reactContext, BlinkReceiptUiActivity.class);
                break;

        }
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every screen gets the question text under the same "questionString" extra.
        intent.putExtra("questionString", questionString);
        reactContext.startActivity(intent);
    }


    /**
     * Clears the trip-recorded flag and stores the payment categories when a list is given. It
     * then submits through ResourceSyncManager when the new communication path is on, otherwise
     * through CSUtils, and the chosen path receives the promise.
     */
    @ReactMethod
    public void SendShopTrip(String shopId, String shopName, String CityName, String StreetNumber, String
            ShopCategory, boolean isArticlePurchase, String entryDate, ReadableArray paymentCategoryList,
                             String jobType, Promise promise) {
        CSPreference.setShopTripRecorded(false);
        if (paymentCategoryList != null) {
            CSPreference.setPaymentCategoryList(paymentCategoryList.toArrayList());
        }
        if (CSPreference.usingNewCommunication()) {
            // A null jobType is sent as "purchase". The older path below takes no job type at all.
            ResourceSyncManager.INSTANCE.sendShoprun(shopId, shopName, CityName, StreetNumber, ShopCategory, isArticlePurchase, entryDate, jobType == null ? "purchase" : jobType, promise);
        } else {

            CSUtils.INSTANCE.shopTripSubmission(shopId, shopName, CityName, StreetNumber, ShopCategory, isArticlePurchase, entryDate, promise);

        }
    }

}
