/*
 * Stores the app's settings and cached values in one app-private SharedPreferences file, using a
 * static getter and setter pair for each constant key. Nearly every method reaches the file
 * through AppContextHolder.getContext(), so setContext must run before them; the exceptions are
 * the three setters that take their own Context. Values that aren't plain types are kept as text:
 * lists and household users as Gson JSON, file-extension pairs as a single JSONObject string, and
 * persist-question ids as a string set. Each getter returns its own default when its key is
 * absent, and clearPreferences wipes the whole file at once.
 */
package com.cyvinex.consumerscan;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvinex.consumerscan.model.hh.AnswerResponseObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class TillrollPreferences {

    /**
     * Name of the single file that every method here opens, always with mode 0 (private to the
     * app); if this name changes, values already stored under the old name are no longer read.
     */
    private static final String PREFERENCES_KEY_SHARED = "tillroll_preferences";
    private static final String PREF_AUTH_KEY = "pref_auth";
    private static final String PREF_ENVIRONMENT = "pref_environment";
    private static final String PREF_COUNTRY = "pref_country";
    private static final String PREF_PACKAGEID = "pref_package_id";
    private static final String PREF_FILEDIALOG = "pref_file_dialog";
    private static final String PREF_COMID = "pref_com_id";
    private static final String PREF_COMIDDATA = "pref_com_id_data";
    private static final String PREF_CANSTART = "pref_can_start";
    private static final String PREF_API_TOKEN = "api_token";
    private static final String PREF_RECEIPT_COM_ID = "pref_receipt_com_id";
    private static final String PREF_ERECEIPT_NAMES = "pref_ereceipt_names";
    private static final String PREF_ERECEPIT_ATTACHED = "pref_ereceipt_attached";
    private static final String PREF_ERECEPIT_CHANGED = "pref_ereceipt_changed";
    private static final String PREF_CONSENT_GIVEN = "pref_consent_given";
    private static final String PREF_RECEIPT_FULL_IMAGE_IDS = "temp_full_image_ids";
    private static final String PREF_RECEIPT_COMPRESSED_IMAGE_IDS = "temp_compressed_image_ids";
    /**
     * Key of a string set rather than a single string, which is why only the persist-question
     * methods use getStringSet and putStringSet.
     */
    private static final String PERSIST_QUESTIONS = "PersistQuestions";
    private static final String PREF_INITIAL_DATA_DOWNLOADED = "pref_initial_data_downloaded";
    private static final String PREF_LAST_DOWNLOADED_TIME = "pref_last_downloaded_time";
    private static final String PREF_LAST_QUESTION_TYPE = "pref_last_question_type";
    /**
     * Returned by getLastQuestionType when no type has been stored, so callers can tell "never
     * set" apart from any stored type other than this value.
     */
    private static final int INVALID_TYPE = 100;
    private static final String PREF_IS_IN_DEBUG_MODE = "pref_is_in_debug_mode";
    private static final String REACT_VARIABLE_KEY = "react_variable_key";
    private static final String PREF_REACT_INSTANCE_CREATED = "pref_react_instance_created";
    private static final String PREF_SHOW_GUIDED_TOUR = "pref_show_guided_tour";
    private static final String PREF_SMARTSCAN_DISABLED = "pref_smartscan_disabled";
    private static final String PREF_UUID = "pref_uuid";
    private static final String PREF_MYSCAN_APPLICATION_VERSION = "myscan_application_version";
    private static final String PREF_USING_NEW_COMMUNICATION = "pref_using_new_communication";
    private static final String PREF_HAS_NEW_TOKEN = "pref_has_new_token";
    private static final String FILES_CLEANED_OF_EXTENSION = "files_cleaned_of_extensions";
    private static final String PREF_SHOPRUN_ID = "consumerscan_shoprun_id";
    private static final String PREF_CURRENT_POLICY_CHECKSUM = "pref_current_policy_checksum";
    private static final String PREF_CURRENT_POLICY_VERSION = "pref_current_policy_version";
    private static final String PREF_PREVIOUS_POLICY_VERSION = "pref_previous_policy_version";
    private static final String PREF_DEVICE_FCM_TOKEN = "pref_device_fcm_token";
    private static final String PREF_DASHBOARD_DATA = "pref_dashboard_data";
    private static final String IS_BACKGROUND_GREY = "isbackgroundgrey";
    private static final String PREF_REACT_DIALOG_VERSION = "react_dialog_version";
    private static final String PREF_CURRENT_HOUSE_HOLD_USER = "pref_current_house_hold_user";
    private static final String PREF_HOUSE_HOLD_USER_LIST = "pref_household_user_list";
    private static final String PREF_HAS_QUESTION_JSON_ERROR = "pref_has_question_json_error";
    private static final String PREF_DASHBOARD_URL = "dashboard_url";
    private static final String PREF_STATISTICS_URL = "pref_statistics_url";
    private static final String PREF_REWARDS_URL_KEY = "pref_rewards_url_key";
    private static final String PREF_PRIVACY_FILENAME = "pref_privacy_filename";
    private static final String PREF_USE_NEW_API = "pref_use_new_api";
    private static final String PREF_HHID = "pref_hhid";

    /**
     * commit writes to disk before it returns, while the apply calls elsewhere write in the
     * background; both update the in-memory copy at once, so a getter called right after either
     * kind sees the new value.
     */
    public static void setAuth(String auth) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_AUTH_KEY, auth).commit();
    }


    public static String getAuth() {
        // Returns "" until setAuth has stored a value, and again after clearPreferences.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getString(TillrollPreferences.PREF_AUTH_KEY, "");
    }

    public static void setEnvironment(String environment) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_ENVIRONMENT, environment).commit();
    }

    public static String getEnvironment() {
        // Falls back to "prod" when no environment has been stored, so clearPreferences sends this
        // back to "prod" rather than to an empty string.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getString(TillrollPreferences.PREF_ENVIRONMENT, "prod");
    }

    public static void setCountry(String country) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_COUNTRY, country).commit();
    }


    public static String getCountry() {
        // Falls back to "csm" when no country has been stored.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getString(TillrollPreferences.PREF_COUNTRY, "csm");
    }

    public static void setPackageId(String packageId) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_PACKAGEID, packageId).commit();
    }


    public static String getPackageId() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getString(TillrollPreferences.PREF_PACKAGEID, "");
    }

    public static void setFileDialog(String fileDialogResponse) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_FILEDIALOG, fileDialogResponse).commit();
    }


    public static String getFileDialog() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getString(TillrollPreferences.PREF_FILEDIALOG, "");
    }

    public static void setComId(String comId) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_COMID, comId).commit();
    }


    public static String getComId() {
        // Returns "" when nothing is stored; this key is separate from the one used by
        // getComIdData and from the one used by getReceiptComId.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getString(TillrollPreferences.PREF_COMID, "");
    }

    public static void setComIdData(String comId) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_COMIDDATA, comId).commit();
    }

    public static String getComIdData() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getString(TillrollPreferences.PREF_COMIDDATA, "");
    }

    public static void setCanStart(boolean canStart) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putBoolean(PREF_CANSTART, canStart).commit();
    }

    public static boolean getCanStart() {
        // Stays false until setCanStart(true) has been committed.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getBoolean(TillrollPreferences.PREF_CANSTART, false);
    }

    public static void setApiToken(String token) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_API_TOKEN, token).commit();
    }

    public static String getApiToken() {
        // Returns "" when no token has been stored.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getString(TillrollPreferences.PREF_API_TOKEN, "");
    }

    public static void setReceiptComId(String comId) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_RECEIPT_COM_ID, comId).commit();
    }

    public static String getReceiptComId() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getString(TillrollPreferences.PREF_RECEIPT_COM_ID, "");
    }


    /**
     * Gson serialises the list to a JSON array, and apply writes it in the background; the list
     * may hold any objects, but getEreceiptNames reads the array back as strings.
     */
    public static void setEreceiptNames(ArrayList<Object> names) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_ERECEIPT_NAMES, new Gson().toJson(names)).apply();
    }


    /**
     * When nothing is stored, the "" default reaches Gson, which returns null for empty input, so
     * callers get null rather than an empty list.
     */
    public static ArrayList<String> getEreceiptNames() {
        String nameStrings = AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0)
                .getString(TillrollPreferences.PREF_ERECEIPT_NAMES, "");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds a list
        // of String instead of guessing element types.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(nameStrings, type);
    }

    public static void setEreceiptAttached(boolean ereceiptAttached) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0)
                .edit()
                .putBoolean(PREF_ERECEPIT_ATTACHED, ereceiptAttached)
                .apply();
    }

    public static void setEreceiptChanged(boolean ereceiptChanged) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0)
                .edit()
                .putBoolean(
                        PREF_ERECEPIT_CHANGED,
                        ereceiptChanged).apply();
    }

    /**
     * Defaults to false; setEreceiptChanged writes with apply, so the new value is readable here
     * immediately even before it reaches disk.
     */
    public static boolean isEreceiptChanged() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0)
                .getBoolean(PREF_ERECEPIT_CHANGED,
                        false);
    }

    public static boolean isEreceiptAttached() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0)
                .getBoolean(TillrollPreferences.PREF_ERECEPIT_ATTACHED, false);
    }


    public static boolean isConsentGiven() {
        // Consent counts as not given until setConsentGiven(true) is stored, and clearPreferences
        // turns it off again.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getBoolean(TillrollPreferences.PREF_CONSENT_GIVEN, false);
    }

    public static void setConsentGiven(boolean consentGiven) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit().putBoolean(PREF_CONSENT_GIVEN, consentGiven).commit();
    }

    /**
     * Uses the caller's Context instead of the holder's, so this works even before
     * AppContextHolder.setContext has run; it still writes to the same named file, so
     * clearPreferences removes it too.
     */
    public static void setFullImageIds(Context context, String fullImageIds) {
        context.getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_RECEIPT_FULL_IMAGE_IDS, fullImageIds).commit();
    }

    public static void setCompressedImageIds(Context context, String compressedImageIds) {
        context.getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_RECEIPT_COMPRESSED_IMAGE_IDS, compressedImageIds).commit();
    }

    public static boolean isPersistQuestion(String questionId) {
        // Copies the stored set and tests membership; when nothing is stored, the empty default
        // set makes every id return false.
        return new HashSet<>(AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getStringSet(PERSIST_QUESTIONS, new HashSet())).contains(questionId);
    }

    /**
     * A null list is ignored and the old set stays; otherwise the whole set is replaced, duplicate
     * ids collapse into one, and the order is not kept.
     */
    public static void setPersistQuestions(List<String> persistQuestions) {
        if (persistQuestions != null) {
            AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                    .putStringSet(PERSIST_QUESTIONS, new HashSet<>(persistQuestions)).apply();
        }
    }

    /**
     * Copies the stored set before adding, because the set returned by getStringSet must not be
     * modified and putStringSet needs a separate instance; adding an id that is already present
     * leaves the set as it was.
     */
    public static void addPersistQuestion(String questionId) {
        Set<String> persistQuestionSet = new HashSet<>(AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getStringSet(PERSIST_QUESTIONS, new HashSet()));
        persistQuestionSet.add(questionId);

        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putStringSet(PERSIST_QUESTIONS, persistQuestionSet).apply();
    }

    /**
     * Returns the ids in HashSet iteration order, not in insertion order, and returns an empty
     * list when none are stored.
     */
    public static ArrayList<String> getPersistQuestions() {
        Set<String> persistQuestionSet = new HashSet<>(AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getStringSet(PERSIST_QUESTIONS, new HashSet()));
        return new ArrayList<>(persistQuestionSet);
    }

    public static void setInitialDataDownloaded(boolean initialDataDownloaded) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putBoolean(PREF_INITIAL_DATA_DOWNLOADED, initialDataDownloaded).commit();
    }

    public static boolean isInitialDataDownloaded() {
        // Defaults to false, so a fresh install or a cleared file reports that no initial data has
        // been downloaded.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getBoolean(PREF_INITIAL_DATA_DOWNLOADED, false);
    }

    public static Long getLastDownloadedTime() {
        // With no stored time, the default is the current time in milliseconds, taken at each
        // call, so two calls before any setLastDownloadedTime can return different values.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getLong(PREF_LAST_DOWNLOADED_TIME, new Date().getTime());
    }

    /**
     * The Long is unboxed for putLong, so passing null throws a NullPointerException before
     * anything is written.
     */
    public static void setLastDownloadedTime(Long lastDownloadedTime) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putLong(PREF_LAST_DOWNLOADED_TIME, lastDownloadedTime).commit();
    }

    public static int getLastQuestionType() {
        // Returns INVALID_TYPE until setLastQuestionType stores a value.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getInt(PREF_LAST_QUESTION_TYPE, INVALID_TYPE);
    }

    public static void setLastQuestionType(int lastQuestionType) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putInt(PREF_LAST_QUESTION_TYPE, lastQuestionType).apply();
    }

    public static boolean isInDebugMode() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getBoolean(PREF_IS_IN_DEBUG_MODE, false);
    }

    public static void setInDebugMode(boolean inDebugMode) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit().putBoolean(PREF_IS_IN_DEBUG_MODE, inDebugMode).commit();
    }

    public static void setReactVariableKey(String key) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(REACT_VARIABLE_KEY, key).commit();
    }


    public static String getReactVariableKey() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getString(TillrollPreferences.REACT_VARIABLE_KEY, "");
    }

    /**
     * Only ever sets the flag to true; in this class, only clearPreferences brings
     * isReactInstanceCreated back to false.
     */
    public static void markReactInstanceCreated() {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putBoolean(TillrollPreferences.PREF_REACT_INSTANCE_CREATED, true).commit();
    }

    public static boolean isReactInstanceCreated() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0)
                .getBoolean(TillrollPreferences.PREF_REACT_INSTANCE_CREATED, false);
    }

    public static void setShowGuidedTour(boolean showGuidedTour) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putBoolean(PREF_SHOW_GUIDED_TOUR, showGuidedTour).commit();
    }


    public static boolean getShowGuidedTour() {
        // Unlike most flags here, this one defaults to true, so the tour counts as on until
        // setShowGuidedTour(false) is stored.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).getBoolean(TillrollPreferences.PREF_SHOW_GUIDED_TOUR, true);
    }

    public static void setSmartscanDisabled(boolean isDisabled) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putBoolean(PREF_SMARTSCAN_DISABLED, isDisabled).commit();
    }


    public static void setUuid(String uuid) {
        AppContextHolder
                .getContext()
                .getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_UUID, uuid).commit();
    }


    // Generates and stores a random id on first access.
    public static String getUuid() {
        // Only an empty stored value triggers the replacement, so a stored uuid is kept across
        // calls. If CSUtils.INSTANCE.getDeviceUuid() returns an empty string, the value stays
        // empty and every call asks it again.
        if (AppContextHolder.getContext().getSharedPreferences(
                PREFERENCES_KEY_SHARED, 0).
                getString(PREF_UUID, "").
                equals("")) {
            setUuid(CSUtils.INSTANCE.getDeviceUuid());
        }
        // Reads the file again instead of reusing the first read, so the value setUuid just stored
        // is the one returned.
        return AppContextHolder.getContext().getSharedPreferences(
                PREFERENCES_KEY_SHARED, 0).
                getString(PREF_UUID, "");
    }

    /**
     * Unboxes appVersion for putLong, so null throws; the write uses apply and completes in the
     * background.
     */
    public static void setApplicationVersion(Long appVersion) {
        AppContextHolder
                .getContext()
                .getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putLong(PREF_MYSCAN_APPLICATION_VERSION, appVersion).apply();
    }

    public static Long getApplicationVersion() {
        // Returns 0 when no version has been stored.
        return AppContextHolder.getContext().
                getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getLong(PREF_MYSCAN_APPLICATION_VERSION, 0L);
    }

    public static boolean isUsingNewCommunication() {
        // Defaults to false; setUsingNewCommunication writes with commit.
        return AppContextHolder
                .getContext()
                .getSharedPreferences(PREFERENCES_KEY_SHARED, 0)
                .getBoolean(PREF_USING_NEW_COMMUNICATION, false);
    }


    public static void setUsingNewCommunication(boolean isUsingNewCommunication) {
        AppContextHolder
                .getContext()
                .getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit().
                putBoolean(TillrollPreferences.PREF_USING_NEW_COMMUNICATION, isUsingNewCommunication).
                commit();
    }


    public static boolean hasNewToken() {
        // Defaults to false and changes only when setHasNewToken stores a value.
        return AppContextHolder.getContext().
                getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getBoolean(PREF_HAS_NEW_TOKEN, false);
    }

    public static void setHasNewToken(boolean hasNewToken) {
        AppContextHolder.getContext()
                .getSharedPreferences(PREFERENCES_KEY_SHARED, 0)
                .edit().putBoolean(PREF_HAS_NEW_TOKEN, hasNewToken).commit();
    }

    public static void setUseNewApi(String useNewApi) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_USE_NEW_API, useNewApi).commit();
    }

    /**
     * Kept as a string rather than a boolean, so callers compare text; returns "" when never set.
     */
    public static String getUseNewApi() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_USE_NEW_API, "");
    }

    public static void setHhid(String hhid) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_HHID, hhid).commit();
    }

    public static String getHhid() {
        // Returns "" when no hhid has been stored.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_HHID, "");
    }

    /**
     * Keeps every file path to extension pair in one JSONObject string under
     * "fileExtractionKeyHolder". It reads the whole object (an empty one if the key is absent),
     * sets this path, and writes the object back, so putting a path twice keeps only the latest
     * extension. For example, stored {"a":"jpg"} plus putFileExtraction("b", "png") gives
     * {"a":"jpg","b":"png"}. Any exception, such as stored text that isn't valid JSON, is printed
     * and nothing is written.
     */
    public static void putFileExtraction(String filePath, String extension) {
        String key = "fileExtractionKeyHolder";
        SharedPreferences sharedPreferences = AppContextHolder.getContext()
                .getApplicationContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0);
        if (sharedPreferences != null) {
            try {
                String jsonString = sharedPreferences.
                        getString(key, new JSONObject().toString());
                JSONObject jsonData = new JSONObject(jsonString);
                jsonData.put(filePath, extension);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The key is removed and then written again through the same editor; after the
                // final commit, the updated JSON is what is stored under the key.
                editor.remove(key).apply();
                editor.putString(key, jsonData.toString());
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same read, change and write-back steps as putFileExtraction, but deletes the path;
     * removing a path that isn't stored writes back the same object unchanged.
     */
    public static void removeFileExtraction(String filePath) {
        String key = "fileExtractionKeyHolder";
        SharedPreferences sharedPreferences = AppContextHolder.getContext()
                .getApplicationContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0);
        if (sharedPreferences != null) {
            try {
                String jsonString = sharedPreferences.
                        getString(key, new JSONObject().toString());
                JSONObject jsonData = new JSONObject(jsonString);
                jsonData.remove(filePath);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove(key).apply();
                editor.putString(key, jsonData.toString());
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds a plain map from the stored JSON and returns an empty map when the key is absent.
     * Each value is cast to String, so a value of another type throws; the exception is printed,
     * and the map keeps only the entries copied before it.
     */
    public static Map<String, String> getFileExtractionMap() {
        Map<String, String> fileExtractionMap = new HashMap<>();
        String key = "fileExtractionKeyHolder";
        SharedPreferences sharedPreferences = AppContextHolder.getContext()
                .getApplicationContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0);
        if (sharedPreferences != null) {
            try {
                String jsonString = sharedPreferences.
                        getString(key, new JSONObject().toString());
                JSONObject jsonData = new JSONObject(jsonString);
                Iterator<String> keys = jsonData.keys();
                // Iteration follows JSONObject key order, and the result is a HashMap, so callers
                // get no ordering either way.
                for (; keys.hasNext(); ) {
                    String filePath = keys.next();
                    fileExtractionMap.put(
                            filePath, (String) jsonData.get(filePath));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileExtractionMap;
    }

    /**
     * Only ever sets the flag to true; in this class, only clearPreferences resets it.
     */
    public static void markFilesCleanedOfExtensions() {
        AppContextHolder.getContext()
                .getSharedPreferences(PREFERENCES_KEY_SHARED, 0)
                .edit()
                .putBoolean(FILES_CLEANED_OF_EXTENSION, true)
                .commit();
    }

    public static boolean areFilesCleanedOfExtensions() {
        // Defaults to false until markFilesCleanedOfExtensions has run.
        return AppContextHolder.getContext()
                .getSharedPreferences(PREFERENCES_KEY_SHARED, 0)
                .getBoolean(FILES_CLEANED_OF_EXTENSION, false);
    }

    /**
     * Like setFullImageIds, this takes its own Context, so it can run before the holder is set;
     * getShoprunId reads the same key through the holder.
     */
    public static void setShoprunId(
            Context context, String shoprunId) {
        context.getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_SHOPRUN_ID, shoprunId).commit();
    }

    public static String getShoprunId() {
        // Returns "" when no shoprun id has been stored.
        return AppContextHolder.getContext().
                getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_SHOPRUN_ID, "");
    }

    public static void setCurrentPolicyChecksum(String checksum) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_CURRENT_POLICY_CHECKSUM, checksum).commit();
    }

    /**
     * Compares latestVersion, ignoring case, with the stored previous version rather than the
     * current one. On a mismatch, the current version moves to previous and latestVersion becomes
     * current. Tracing from an empty file: "2" gives previous 2 and current 2; "3" gives previous
     * 2 and current 3; "3" again still differs from previous 2, giving previous 3 and current 3;
     * one more "3" matches and changes nothing.
     */
    public static void updatePolicyVersion(String latestVersion) {
        String storedPreviousVersion = AppContextHolder.getContext().
                getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_PREVIOUS_POLICY_VERSION, "");

        if (!storedPreviousVersion.equalsIgnoreCase(latestVersion)) {

            // Defaults to latestVersion, so on the first run with no current version, both keys
            // end up holding latestVersion.
            String previousPolicyVersion = AppContextHolder.getContext().
                    getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                    getString(PREF_CURRENT_POLICY_VERSION, latestVersion);

            // The old current value was already read into a local, so it is kept as the previous
            // version even though the two keys are written in separate commits.
            AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                    .putString(PREF_PREVIOUS_POLICY_VERSION, previousPolicyVersion).commit();

            AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                    .putString(PREF_CURRENT_POLICY_VERSION, latestVersion).commit();
        }
    }

    public static String getCurrentPolicyChecksum() {
        return AppContextHolder.getContext().
                getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_CURRENT_POLICY_CHECKSUM, "");
    }

    public static String getCurrentPolicyVersion() {
        // Returns "" until updatePolicyVersion has stored a version at least once.
        return AppContextHolder.getContext().
                getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_CURRENT_POLICY_VERSION, "");
    }

    public static void setDeviceFcmToken(String fcmToken) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_DEVICE_FCM_TOKEN, fcmToken).commit();
    }

    public static String getDeviceFcmToken() {
        // Returns "" when no FCM token has been stored.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_DEVICE_FCM_TOKEN, "");
    }

    public static void setDashboardData(String data) {
        // Stores the text exactly as given; getDashboardData returns it unchanged, or "" if never
        // set.
        AppContextHolder.getContext().
                getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_DASHBOARD_DATA, data).commit();
    }

    public static String getDashboardData() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_DASHBOARD_DATA, "");
    }

    public static boolean isBackgroundGrey() {
        // Defaults to false; setBackgroundGrey writes with commit.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getBoolean(IS_BACKGROUND_GREY, false);
    }

    public static void setBackgroundGrey(boolean isBackgroundGrey) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putBoolean(IS_BACKGROUND_GREY, isBackgroundGrey).commit();
    }

    public static String getReactDialogVersion() {
        // Returns "" when no dialog version has been stored.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_REACT_DIALOG_VERSION, "");
    }

    public static void setReactDialogVersion(String version) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_REACT_DIALOG_VERSION, version).commit();
    }

    /**
     * Null stores "" instead of removing the key, and getCurrentHouseholdUser reads "" as no user;
     * any other object is stored as Gson JSON.
     */
    public static void setCurrentHouseholdUser(AnswerResponseObject answerResponseObject) {
        if (answerResponseObject != null) {
            AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                    .putString(PREF_CURRENT_HOUSE_HOLD_USER, new Gson().toJson(answerResponseObject))
                    .commit();
        } else {
            AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                    .putString(PREF_CURRENT_HOUSE_HOLD_USER, "")
                    .commit();
        }

    }

    public static AnswerResponseObject getCurrentHouseholdUser() {
        String cachedUser = AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_CURRENT_HOUSE_HOLD_USER, "");
        // Only the exact empty string means no user; any other stored text goes to Gson, which
        // throws if it isn't valid JSON for AnswerResponseObject.
        if (!cachedUser.equals("")) {
            return new Gson().fromJson(cachedUser, AnswerResponseObject.class);
        } else return null;
    }

    /**
     * Null and an empty list both store "", so after setHouseholdUserList(new ArrayList<>()),
     * getHouseholdUserList returns null rather than an empty list.
     */
    public static void setHouseholdUserList(ArrayList<AnswerResponseObject> answerList) {
        if (answerList != null && !answerList.isEmpty()) {
            AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                    .putString(PREF_HOUSE_HOLD_USER_LIST, new Gson().toJson(answerList))
                    .commit();
        } else {
            AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                    .putString(PREF_HOUSE_HOLD_USER_LIST, "")
                    .commit();
        }

    }

    public static ArrayList<AnswerResponseObject> getHouseholdUserList() {
        String cachedUserList = AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_HOUSE_HOLD_USER_LIST, "");
        if (!cachedUserList.equals("")) {
            // The TypeToken keeps the element type, so Gson builds AnswerResponseObject items
            // instead of generic maps.
            Type type = new TypeToken<ArrayList<AnswerResponseObject>>() {
            }.getType();
            return new Gson().fromJson(cachedUserList, type);
        } else return null;
    }

    public static void setQuestionJsonError(int setHasQuestionJsonError) {
        // Stored as an int, and getQuestionJsonError returns 0 until this has been called.
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0)
                .edit().putInt(
                PREF_HAS_QUESTION_JSON_ERROR,
                setHasQuestionJsonError).commit();
    }

    public static int getQuestionJsonError() {
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getInt(PREF_HAS_QUESTION_JSON_ERROR, 0);
    }

    public static void setDashboardUrl(String url) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0)
                .edit()
                .putString(PREF_DASHBOARD_URL, url).commit();
    }

    public static String getDashboardUrl() {
        // Uses contains, so a key never written returns "not_defined_yet" while a stored empty
        // string comes back as "". Under SharedPreferences rules, putting null removes the key, so
        // setDashboardUrl(null) also leads back to "not_defined_yet".
        if (!AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                contains(PREF_DASHBOARD_URL)) {
            return "not_defined_yet";
        }
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_DASHBOARD_URL, "");
    }

    public static void setStatisticsUrl(String url) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0)
                .edit()
                .putString(PREF_STATISTICS_URL, url).commit();
    }

    public static String getStatisticsUrl() {
        // Returns "" when no statistics URL has been stored, with no separate not-defined marker
        // as getDashboardUrl has.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_STATISTICS_URL, "");
    }

    public static void setRewardsUrlKey(String urlKey) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_REWARDS_URL_KEY, urlKey).commit();
    }


    public static String getRewardsUrlKey() {
        // Returns "" when no rewards key has been stored.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(TillrollPreferences.PREF_REWARDS_URL_KEY, "");
    }

    public static void setPrivacyFilename(String filename) {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).edit()
                .putString(PREF_PRIVACY_FILENAME, filename).commit();
    }


    public static String getPrivacyFilename() {
        // Falls back to "privacy" when no filename has been stored.
        return AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                getString(PREF_PRIVACY_FILENAME, "privacy");
    }

    /**
     * Removes every key in the file, including the uuid, consent, tokens, file-extension JSON and
     * persist-question set, so each getter returns its default afterwards and the next getUuid
     * call stores a value again; commit finishes the disk write before returning.
     */
    public static void clearPreferences() {
        AppContextHolder.getContext().getSharedPreferences(PREFERENCES_KEY_SHARED, 0).
                edit().clear().commit();
    }
}
