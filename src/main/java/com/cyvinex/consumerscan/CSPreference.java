/*
 * Keeps the app's settings and session values in one private SharedPreferences file, exposed as
 * static get/set pairs that each look up the file again by name. Each write is saved with a
 * synchronous commit, so it is on disk before the setter returns. Plain values go in as strings,
 * booleans, ints and longs. Household users and payment categories are stored as Gson JSON.
 * Entries added through addKeyValue are kept together as one JSON object under a single key. Most
 * methods reach the file through the context held by CSSession, so that context must be available
 * before they are called.
 */
package com.cyvinex.consumerscan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyvinex.consumerscan.model.LocalError;
import com.cyvinex.consumerscan.model.hh.AnswerResponseObject;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every member is static and the class holds no in-memory cache, so each getter reads the current
 * stored value. Getters return a fixed default when a key is absent, and clearSharedPreference
 * removes every key at once.
 */
@SuppressWarnings("WeakerAccess")
public class CSPreference {

    /**
     * Name of the one preferences file used by every accessor in this class, including the methods
     * that take their own Context. Renaming it would leave all existing values behind in the old
     * file.
     */
    private static final String CS_PREFERENCES = "tillroll_preferences";
    /**
     * The key strings below are the names stored on the device. Changing one makes its getter fall
     * back to the default, because values saved under the old name are no longer read.
     */
    private static final String PREF_PACKAGE_ID = "pref_package_id";
    private static final String PREF_AUTH = "pref_auth";
    private static final String PREF_COM_ID = "pref_com_id";
    private static final String PREF_HHID = "pref_hhid";
    private static final String PREF_FILE_DIALOG = "pref_file_dialog";
    private static final String PREF_COM_ID_DATA = "pref_com_id_data";
    private static final String PREF_STATISTICS_URL = "pref_statistics_url";
    private static final String PREF_DASHBOARD_URL = "dashboard_url";
    private static final String PREF_DASHBOARD_DATA = "pref_dashboard_data";

    private static final String PREF_COUNTRY = "pref_country";
    private static final String PREF_ENVIRONMENT = "pref_environment";
    private static final String PREF_UUID = "pref_uuid";
    /**
     * Sentinel that getDashboardURL returns when no dashboard URL has ever been stored. It is
     * public so callers can compare against it and tell "never set" apart from an empty stored
     * URL.
     */
    public static final String CS_NOT_DEFINED_YET = "not_defined_yet";
    private static final String PREF_ENRICHING_DONE = "enriching_done_indicator";

    private static final String PREF_DIALOG_VERSION = "react_dialog_version";
    private static final String PREF_CAN_START = "pref_can_start";
    private static final String PREF_ERROR_NAME = "error_name";
    private static final String PREF_ERROR_MESSAGE = "error_message";
    private static final String PREF_ERROR_LOG = "error_log";
    private static final String PREF_RECEIPT_COM_ID = "pref_receipt_com_id";
    private static final String PREF_CURRENT_HOUSEHOLD_USER = "pref_current_house_hold_user";
    private static final String PREF_SHOPRUN_ID = "consumerscan_shoprun_id";
    private static final String PREF_APP_VERSION = "csma_application_version";
    private static final String PREF_AD_ID = "pref_ad_id";
    private static final String PREF_REACTINSTANCE_CREATED = "pref_react_instance_created";

    private static final String PREF_SHOW_GUIDED_TOUR = "pref_show_guided_tour";
    private static final String PREF_REWARDS_URL = "pref_rewards_url_key";
    private static final String PREF_GREY_BACKGROUND = "isbackgroundgrey";

    private static final String PREF_REACT_VARIABLE = "react_variable_key";
    private static final String PREF_BACK_PRESSED = "isBackPressed";
    private static final String PREF_IS_IN_DEBUG_MODE = "pref_is_in_debug_mode";
    private static final String PREF_SURVEY_COUNTER = "survey count";

    //consent form related data
    private static final String PREF_CONSENT_GIVEN = "pref_consent_given";
    private static final String PREF_CURRENT_POLICY_VERSION = "pref_current_policy_version";
    private static final String PREF_PREVIOUS_POLICY_VERSION = "pref_previous_policy_version";
    private static final String PREF_CURRENT_POLICY_NAME = "pref_current_policy_name";
    private static final String PREF_HOUSEHOLD_VERSION = "household_version";
    private static final String PREF_NO_SCAN_ARTICLE_VERSION = "no_scan_article_version";
    private static final String PREF_SHOP_VERSION = "shop_version";
    private static final String PREF_FAQ_VERSION = "faq_version";
    private static final String PREF_DATA_DOWNLOADED = "data_downloaded";
    private static final String PREF_DATA_DOWNLOADED_SUCCESS = "pref_data";
    private static final String PREF_DEVICE_FCM_TOKEN = "pref_device_fcm_token";
    private static final String PREF_HAS_NEW_TOKEN = "pref_has_new_token";
    private static final String PREF_LAST_DOWNLOADED_TIME = "pref_last_downloaded_time";
    private static final String PREF_INITIAL_DATA_DOWNLOADED = "pref_initial_data_downloaded";
    private static final String PREF_HOUSEHOLD_USER_LIST = "pref_household_user_list";
    private static final String PREF_HAS_QUESTION_JSON_ERROR = "pref_has_question_json_error";
    private static final String PREF_TOKEN_PAYLOAD = "pref_token_payload";
    private static final String PREF_AUTH_TOKEN = "api_token";
    private static final String PREF_USING_NEW_COMMUNICATION = "pref_using_new_communication";
    private static final String PREF_USE_NEW_API = "pref_use_new_api";
    private static final String PREF_SMARTSCAN_DISABLED = "pref_smartscan_disabled";
    private static final String PREF_BACKGROUND_DOWNLOAD_TIMEOUT_TIMER = "pref_background_download_timeout_timer";

    private static final String PREF_TEMP_FULL_IMG_IDS = "temp_full_image_ids";
    private static final String PREF_TEMP_COMP_IMG_IDS = "temp_compressed_image_ids";
    private static final String PREF_PENDING_RECEIPT_COM_ID = "pref_pending_receipt_com_id";
    private static final String PREF_T_C_UPDATED = "pref_t_c_updated";

    private static final String PREF_HAS_PURCHASE_RESUME_PROMPT_ERROR_OCCURRED = "pref_has_purchase_resume_prompt_error_occurred";
    private static final String PREF_SHOP_TRIP_RECORDED = "pref_shop_trip_recorded";
    private static final String PREF_PAYMENT_CATEGORY_LIST = "pref_payment_category_list";

    public static void setPrefCanStart(boolean canStart) {
        // commit() writes to disk on the calling thread, and its success flag is ignored here and
        // in the other setters. The flag reads false until it is first set.
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_CAN_START, canStart).commit();
    }

    public static boolean getPrefCanStart() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_CAN_START, false);
    }

    public static void setErrorData(String name, String message, String errorLog) {
        // Each field is committed separately, so each one is a separate disk write. Passing null
        // as name makes SharedPreferences remove that key, which makes hasErrorOccured return
        // false.
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_ERROR_NAME, name).commit();
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_ERROR_MESSAGE, message).commit();
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_ERROR_LOG, errorLog).commit();
    }

    public static LocalError getErrorData() {
        // Only the name key decides whether an error is reported. If a name is stored but the
        // message or log key is absent, those fields come back as empty strings.
        LocalError errorObject = new LocalError();
        if (CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).contains(PREF_ERROR_NAME)) {
            String name = CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_ERROR_NAME, "");
            String message = CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_ERROR_MESSAGE, "");
            String errorLog = CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_ERROR_LOG, "");
            errorObject.name = name;
            errorObject.message = message;
            errorObject.errorDebugInfo = errorLog;
            return errorObject;
        } else {
            return null;
        }
    }

    /**
     * Removes only the name key. That is enough to make hasErrorOccured false and getErrorData
     * return null, while the stored message and log stay in the file until they are overwritten or
     * cleared.
     */
    public static void setErrorData() {
        if (CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).contains(PREF_ERROR_NAME)) {
            CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().remove(PREF_ERROR_NAME).commit();
        }

    }

    public static boolean hasErrorOccured() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).contains(PREF_ERROR_NAME);

    }

    /**
     * Formats with the device's default time zone and locale, so the same instant can give a
     * different day on different devices. For example, 0 ms gives "1970-01-01" in UTC but
     * "1969-12-31" in a zone behind UTC.
     */
    public static String getDate(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        String dateString = formatter.format(calendar.getTime());
        return dateString;
    }

    public static void setLastDownloadedTime(Long lastDownloadedTime) {
        // The Long is unboxed for putLong, so passing null throws a NullPointerException before
        // anything is written.
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putLong(PREF_LAST_DOWNLOADED_TIME, lastDownloadedTime).commit();

    }

    public static Long getLastDownloadedTime() {
        // When nothing has been stored, this returns the current time rather than zero, so a first
        // read looks like a download that has just happened.
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getLong(PREF_LAST_DOWNLOADED_TIME, new Date().getTime());
    }

    public static void setDialogVersion(String dialogVersion) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_DIALOG_VERSION, dialogVersion).commit();
    }

    public static String getDialogVersion() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_DIALOG_VERSION, "");
    }

    public static void setCurrentHHUser(AnswerResponseObject value) {

        // A null user is stored as an empty string instead of removing the key. getCurrentHHUser
        // treats the empty string as "no user" and returns null.
        String objectJson = "";
        if (value == null) {
            CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_CURRENT_HOUSEHOLD_USER, objectJson).commit();
        } else {
            Gson gson = new Gson();
            objectJson = gson.toJson(value);
            CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_CURRENT_HOUSEHOLD_USER, objectJson).commit();
        }
    }

    public static AnswerResponseObject getCurrentHHUser() {
        String objectString = CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_CURRENT_HOUSEHOLD_USER, "");
        AnswerResponseObject currentUser = null;
        // Gson rebuilds the object from the JSON written by setCurrentHHUser. Adding, removing or
        // renaming fields in AnswerResponseObject changes which stored fields map back onto it.
        if (!objectString.equals("")) {
            Gson gson = new Gson();
            currentUser = gson.fromJson(objectString, AnswerResponseObject.class);
        }
        return currentUser;
    }

    public static void setReceiptComId(String value) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_RECEIPT_COM_ID, value).commit();
    }

    /**
     * Kept under its own key, separate from the receipt com id that setReceiptComId writes, so
     * each one can be set or read without touching the other.
     */
    public static String getPendingReceiptComId() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_PENDING_RECEIPT_COM_ID, "");
    }

    public static void setPendingReceiptComId(String value) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_PENDING_RECEIPT_COM_ID, value).commit();
    }

    public static String getReceiptComId() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_RECEIPT_COM_ID, "");
    }

    public static void setAuthTokenValue(String authToken) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_AUTH, authToken).commit();
    }

    public static String getAuthTokenValue() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_AUTH, "");
    }

    public static void setComId(String comIdValue) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_COM_ID, comIdValue).commit();
    }

    public static String getComId() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_COM_ID, "");
    }

    public static void setComIdForData(String comIdValue) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_COM_ID_DATA, comIdValue).commit();
    }

    public static String getComIdForData() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_COM_ID_DATA, "");
    }

    public static void setHhid(String hhid) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_HHID, hhid).commit();
    }

    public static String getHhid() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_HHID, "");
    }

    public static void saveCountry(String country) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_COUNTRY, country).commit();
    }

    /**
     * Falls back to a fixed country code when none has been saved.
     */
    public static String getCountry() {
        SharedPreferences pref = CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE);
        return pref.getString(PREF_COUNTRY, "csm");
    }

    public static void saveUuid(String uuid) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_UUID, uuid).commit();
    }

    public static String getUuid() {
        SharedPreferences pref = CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE);
        // Creates the uuid lazily. If none is stored, a device uuid from CSUtils is saved, and the
        // value is then read back from the file, so the first call and every later call return the
        // same persisted string.
        String uuid = pref.getString(PREF_UUID, "");
        if (uuid.equals("")) {
            saveUuid(CSUtils.INSTANCE.getDeviceUuid());
        }
        // Reads again instead of returning the generated value, so the result is exactly what was
        // committed. After clearSharedPreference, the next call stores a new one.
        return pref.getString(PREF_UUID, "");
    }

    public static void saveEnvironment(String environment) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_ENVIRONMENT, environment).commit();
    }

    public static String getEnvironment() {
        // Returns "prod" when no environment has been saved.
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_ENVIRONMENT, "prod");
    }

    static void saveHouseHoldVersion(String houseHoldVersion) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_HOUSEHOLD_VERSION, houseHoldVersion).commit();
    }

    static void saveNoScanArticleVersion(String noScanArticlesVersion) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_NO_SCAN_ARTICLE_VERSION, noScanArticlesVersion).commit();
    }

    static String getHouseholdVersion() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_HOUSEHOLD_VERSION, "");
    }

    static String getNoScanArticleVersion() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_NO_SCAN_ARTICLE_VERSION, "");
    }

    static void saveShopsVersion(String shopsVersion) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_SHOP_VERSION, shopsVersion).commit();
    }

    static String getShopsVersion() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_SHOP_VERSION, "");
    }

    static String getFaqVersion() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_FAQ_VERSION, "");
    }

    static boolean getTermAndCondtionUpdated() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_T_C_UPDATED, false);
    }

    static void setTermAndCondtionUpdated(boolean tearmsUpdated) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_T_C_UPDATED, tearmsUpdated).commit();
    }

    static boolean isTermAndCondtionPrefrenceExists() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).contains(PREF_T_C_UPDATED);
    }

    static void saveFaqVersion(String faqVersion) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_FAQ_VERSION, faqVersion).commit();
    }

    /**
     * Unlike most getters here, this one defaults to "0" when the key is absent. The caller
     * chooses the key, and it lives in the same file as the fixed keys, so a key equal to one of
     * the constants would read that entry.
     */
    static String geHtmlResourceVersion(String key) {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(key, "0");
    }

    static void saveHtmlResourceVersion(String key, String value) {
        // Writes under any key the caller gives. A key that matches one of the constants above
        // overwrites that setting.
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void saveAdId() {
        // Get the google advertising ID
        AdvertisingIdClient.Info idInfo = null;
        try {
            // This call blocks while it queries Google Play services, and the library rejects
            // calls made on the main thread, so saveAdId has to be called from a background
            // thread.
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(CSSession.getContext());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        // When any of the caught exceptions occurs, idInfo stays null and nothing is written, so
        // getAdId keeps returning the previously stored id, or "" if there is none.
        if (idInfo != null) {
            String advertId;

            advertId = idInfo.getId();
            CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_AD_ID, advertId).commit();
        }
    }

    public static String getAdId() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_AD_ID, "");
    }

    public static Map<String, String> loadMap() {
        Map<String, String> map = new HashMap<>();
        SharedPreferences mapPref = CSSession.getContext().getApplicationContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE);
        if (mapPref != null) {
            try {
                // All entries added by addKeyValue live in one JSON object stored under this key.
                // A missing key parses as an empty object, so the result is an empty map.
                String jsonString = mapPref.getString("fileExtractionKeyHolder", (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    // Each value is cast to String. A non-string value throws, the generic catch
                    // logs it, and the map is returned holding only the entries read before the
                    // failure, because JSONObject key order is not fixed.
                    String value = (String) jsonObject.get(key);
                    map.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return map;
    }

    public static void addKeyValue(String key, String value) {
        SharedPreferences mapPref = CSSession.getContext().getApplicationContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE);
        if (mapPref != null) {
            try {
                // Read-modify-write of the whole JSON object: parse it, add or replace the one
                // key, then store the serialized object again. Two threads calling this at the
                // same time can each save a copy that lacks the other's entry.
                String jsonString = mapPref.getString("fileExtractionKeyHolder", (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                jsonObject.put(key, value);
                SharedPreferences.Editor editor = mapPref.edit();
                // The removal is applied first. The same editor then stores the new JSON and
                // commits it, so the key ends up holding the updated object. For example,
                // {"a":"1"} plus ("b","2") is saved as {"a":"1","b":"2"}.
                editor.remove("fileExtractionKeyHolder").apply();
                editor.putString("fileExtractionKeyHolder", jsonObject.toString());
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void removeKeyValue(String key) {
        SharedPreferences mapPref = CSSession.getContext().getApplicationContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE);
        if (mapPref != null) {
            try {
                String jsonString = mapPref.getString("fileExtractionKeyHolder", (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                // Removing a key that is not in the object leaves it unchanged. The object is
                // still written back.
                jsonObject.remove(key);
                SharedPreferences.Editor editor = mapPref.edit();
                editor.remove("fileExtractionKeyHolder").apply();
                editor.putString("fileExtractionKeyHolder", jsonObject.toString());
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setReactObjectInstaniated() {
        // Only ever stores true. Only clearSharedPreference drops the flag afterwards, and then
        // the getter returns false again.
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_REACTINSTANCE_CREATED, true).commit();
    }

    public static boolean isReactObjectInitialized() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_REACTINSTANCE_CREATED, false);
    }

    public static void setDashboardURL(String url) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_DASHBOARD_URL, url).commit();
    }

    public static String getDashboardURL() {
        // Checks that the key exists instead of relying on the default, so an empty URL that was
        // stored is returned as "". The sentinel is returned only when the key was never written.
        if (!CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).contains(PREF_DASHBOARD_URL)) {
            return CS_NOT_DEFINED_YET;
        }
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_DASHBOARD_URL, "");
    }

    public static void saveTempFullImagePaths(Context context, String value) {
        // Uses the given context instead of the session one, but writes to the same file, so
        // getTempFullSizeImages can read the value back through either context.
        context.getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_TEMP_FULL_IMG_IDS, value).commit();
    }

    public static void saveTempCompressedImagePaths(Context context, String value) {
        context.getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_TEMP_COMP_IMG_IDS, value).commit();
    }

    public static String getTempFullSizeImages(Context context) {
        return context.getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_TEMP_FULL_IMG_IDS, "");
    }

    public static String getTempCompressedSizeImages(Context context) {
        return context.getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_TEMP_COMP_IMG_IDS, "");
    }

    public static void setShopRunId(Context context, String shopRunId) {
        // Written through the given context, while getShopRunId reads through the CSSession
        // context. Both use the same file name, so they share the value.
        context.getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_SHOPRUN_ID, shopRunId).commit();
    }

    public static String getShopRunId() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_SHOPRUN_ID, "");
    }

    public static boolean showGuidedTour() {
        // Defaults to true, so the tour is shown until setShowGuidedTour(false) is stored.
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_SHOW_GUIDED_TOUR, true);
    }

    public static void setShowGuidedTour(boolean show) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_SHOW_GUIDED_TOUR, show).commit();
    }

    public static void setRewardsUrl(String value) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_REWARDS_URL, value).commit();
    }

    public static String getRewardsUrl() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_REWARDS_URL, "");
    }

    public static void setGreyBackground(boolean show) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_GREY_BACKGROUND, show).commit();
    }

    public static boolean getGreyBackground() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_GREY_BACKGROUND, false);
    }

    public static void setReactVariable(String value) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_REACT_VARIABLE, value).commit();
    }

    public static String getReactVariable() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_REACT_VARIABLE, "");
    }

    public static String getApplicationVersion() {
        String version = "";
        try {
            // Reads versionName of the app's own installed package from PackageManager, not a
            // stored value. If the lookup fails, the method returns "".
            PackageInfo pInfo = CSSession.getContext().getPackageManager().getPackageInfo(CSSession.getContext().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getPrefFileDialog() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_FILE_DIALOG, "");
    }

    public static void setPrefFileDialog(String value) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_FILE_DIALOG, value).commit();
    }

    public static String getPrefPackageId() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_PACKAGE_ID, "");
    }

    public static void setPrefPackageId(String value) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_PACKAGE_ID, value).commit();
    }

    public static void setStatisticsUrl(String value) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_STATISTICS_URL, value).commit();
    }

    public static String getPrefStatisticsUrl() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_STATISTICS_URL, "");
    }

    public static boolean isInDebugMode() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_IS_IN_DEBUG_MODE, false);
    }

    public static void setInDebugMode(boolean isDebugMode) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_IS_IN_DEBUG_MODE, isDebugMode).commit();
    }

    public static void clearSharedPreference() {
        // Removes every key in the file: ids, tokens, uuid, consent, the JSON map and the version
        // strings. After this, each getter returns its default, and getUuid creates a new uuid on
        // its next call.
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static String getDashboardData() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_DASHBOARD_DATA, "");
    }

    public static void setDashboardData(String data) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_DASHBOARD_DATA, data).commit();
    }

    public static boolean isConsentGiven() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_CONSENT_GIVEN, false);
    }

    public static void setConsentGiven(boolean consentGiven) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_CONSENT_GIVEN, consentGiven).commit();
    }

    public static void setCurrentPrivacyVersion(String privacyVersion) {
        // Reads the stored previous and current versions. When no current version is stored, the
        // incoming version stands in for it.
        String previousVersion = CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_PREVIOUS_POLICY_VERSION, "");
        String currentVersion = CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_CURRENT_POLICY_VERSION, privacyVersion);
        // Shifts the versions only when the incoming one differs from the stored previous version,
        // ignoring case. For example, on first use with "1", previous becomes "1" and current
        // becomes "1". A later "2" sets previous to "1" and current to "2". Calling again with "2"
        // sets previous to "2". After that, more calls with "2" change nothing.
        if (!previousVersion.equalsIgnoreCase(privacyVersion)) {
            CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_PREVIOUS_POLICY_VERSION, currentVersion).commit();
            CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_CURRENT_POLICY_VERSION, privacyVersion).commit();
        }
    }

    public static String getCurrentPolicyVersion() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_CURRENT_POLICY_VERSION, "");
    }

    public static void setCurrentPrivacyFileName(String privacyFileName) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_CURRENT_POLICY_NAME, privacyFileName).commit();
    }

    public static String getCurrentPolicyName() {
        // Returns "privacy.html" when no policy file name has been saved.
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_CURRENT_POLICY_NAME, "privacy.html");
    }

    public static void setHasNewToken(boolean value) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_HAS_NEW_TOKEN, value).commit();
    }

    public static boolean hasNewToken() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_HAS_NEW_TOKEN, false);
    }

    public static void setDeviceToken(String token) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_DEVICE_FCM_TOKEN, token).commit();
    }

    public static String getDeviceToken() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_DEVICE_FCM_TOKEN, "");
    }

    public static boolean isInitialDataDownloaded() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_INITIAL_DATA_DOWNLOADED, false);
    }

    public static void setInitialDataDownloaded(boolean value) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_INITIAL_DATA_DOWNLOADED, value).commit();
    }

    public static void setHHUserList(ArrayList<AnswerResponseObject> usersList) {


        // A null or empty list is saved as an empty string. getHHUserList turns that back into
        // null, not an empty list, so callers have to handle null.
        if (usersList == null || usersList.isEmpty()) {
            CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_HOUSEHOLD_USER_LIST, "").commit();
        } else {
            Gson gson = new Gson();
            String objectString = gson.toJson(usersList);
            CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_HOUSEHOLD_USER_LIST, objectString).commit();
        }
    }

    public static ArrayList<AnswerResponseObject> getHHUserList() {
        String objectString = CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_HOUSEHOLD_USER_LIST, "");
        ArrayList<AnswerResponseObject> listOfUsers = null;
        if (!objectString.equals("")) {
            Gson gson = new Gson();
            // The TypeToken keeps the element type, so Gson builds AnswerResponseObject elements.
            // A plain ArrayList.class would give generic maps instead.
            Type listType = new TypeToken<ArrayList<AnswerResponseObject>>() {
            }.getType();
            listOfUsers = (ArrayList<AnswerResponseObject>) gson.fromJson(objectString, listType);
        }
        return listOfUsers;
    }

    public static void setHasQuestionJsonError(int hasError) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putInt(PREF_HAS_QUESTION_JSON_ERROR, hasError).commit();
    }

    public static int getHasQuestionJsonError() {
        // Stored as an int, not a boolean, and 0 is returned when nothing is stored.
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getInt(PREF_HAS_QUESTION_JSON_ERROR, 0);
    }

    public static boolean isBackPressed() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_BACK_PRESSED, false);
    }

    public static void setBackPressed(boolean backPressed) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_BACK_PRESSED, backPressed).commit();
    }

    public static void saveBearerToken(String token) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_AUTH_TOKEN, token).commit();
    }

    public static String fetchBearerToken() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getString(PREF_AUTH_TOKEN, "");
    }

    public static void setUsingNewCommunication(boolean usingNewCommunication) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_USING_NEW_COMMUNICATION, usingNewCommunication).commit();
    }

    public static boolean usingNewCommunication() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_USING_NEW_COMMUNICATION, false);
    }

    public static void setMigrationUrl(String migrationUrl) {
        // The migration URL is stored as a string under the PREF_USE_NEW_API key, and
        // migrationUrlFromHHFile reads it back, returning "" when none is stored.
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_USE_NEW_API, migrationUrl).commit();
    }

    public static String migrationUrlFromHHFile() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE)
                .getString(PREF_USE_NEW_API, "");
    }

    public static void setSmartScanDisabled(boolean isSmartScanDisabled) {
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_SMARTSCAN_DISABLED, isSmartScanDisabled).commit();
    }

    public static boolean isSmartScanDisabled() {
        return CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(PREF_SMARTSCAN_DISABLED, false);
    }

    public static void setDownloadTimeoutTimer(Long timeoutTimer) {
        // putLong unboxes the argument, so passing null throws a NullPointerException before
        // anything is written.
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putLong(PREF_BACKGROUND_DOWNLOAD_TIMEOUT_TIMER, timeoutTimer).commit();
    }

    /**
     * Cleared when a shop run starts and before a shop trip is sent.
     */
    public static void setShopTripRecorded(boolean recorded) {
        // Saved as a boolean with an immediate commit.
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_SHOP_TRIP_RECORDED, recorded).commit();
    }

    /**
     * The payment categories the dialog sends with a shop trip, kept as JSON.
     */
    public static void setPaymentCategoryList(ArrayList<Object> paymentCategories) {
        // The whole list is serialized on each call, replacing the earlier value. A null list is
        // written as the JSON text "null".
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREF_PAYMENT_CATEGORY_LIST, new Gson().toJson(paymentCategories)).commit();
    }

    /**
     * Marks the downloaded files as enriched, which lets shop runs start.
     */
    public static void enableShopRun() {
        // Only ever writes true. clearSharedPreference is the only method here that removes the
        // indicator again.
        CSSession.getContext().getSharedPreferences(CS_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PREF_ENRICHING_DONE, true).commit();
    }
}
