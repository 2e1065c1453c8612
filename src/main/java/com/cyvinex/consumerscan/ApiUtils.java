/*
 * Static helpers that make the app's server calls and turn each HTTP outcome into calls on a
 * callback interface supplied by the caller. Most requests go through the Retrofit service from
 * OldApiRetrofitClient and use enqueue, so their results arrive later. uploadImageFile instead
 * blocks on execute, and the dashboard and push-token calls use plain OkHttp clients, whose
 * callbacks run on OkHttp worker threads. Most calls map responses the same way: 2xx means
 * success, 500 gives an error with an empty message, other codes give the HTTP reason phrase, and
 * a transport failure gives the exception message. CSSession must already hold a Context before
 * any method here builds a resource message or locates image files.
 */
package com.cyvinex.consumerscan;

import android.os.Environment;
import android.util.Log;

import com.cyvinex.consumerscan.callbacks.ComIdCallback;
import com.cyvinex.consumerscan.callbacks.DashboardApiCallback;
import com.cyvinex.consumerscan.callbacks.DynamicUrlHitCallback;
import com.cyvinex.consumerscan.callbacks.ImageUploadCallback;
import com.cyvinex.consumerscan.callbacks.PushNotificationCallback;
import com.cyvinex.consumerscan.callbacks.ResourceCallback;
import com.cyvinex.consumerscan.callbacks.ResourceListCallback;
import com.cyvinex.consumerscan.callbacks.ShoprunSubmitCallback;
import com.cyvinex.consumerscan.callbacks.TermsAcceptanceCallback;
import com.cyvinex.consumerscan.db.model.DbReceipt;
import com.cyvinex.consumerscan.model.GfkUserConsent;
import com.cyvinex.consumerscan.model.ScanPlusResource;
import com.cyvinex.consumerscan.model.UserOptIn;
import com.cyvinex.consumerscan.model.dashboard.DashboardData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.microsoft.appcenter.crashes.Crashes;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ApiUtils {
    /**
     * Uploads shop-trip XML to SendData as a text/plain body. When there is no network, or xmlData
     * is null or empty, nothing is sent and the callback is never invoked, so callers must not
     * wait on it in that case.
     */
    public static void uploadShopTripData(final String xmlData, String filePath, final ShoprunSubmitCallback shoprunSubmitCallback) {
        if (CSUtils.INSTANCE.isNetworkAvailable() && xmlData != null && !xmlData.equals("")) {
            // create RequestBody instance from xml data
            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("text/plain"),
                            xmlData
                    );
            String fileName ;

            // An empty filePath means no name was given, so one is built in the form
            // Purchase_<hhid>_<uuid>_<yyyyMMdd_HHmmss>.xml. A non-empty filePath is used unchanged
            // as the upload name.
            if (filePath.equals("")) {

                String receipt_prefix = "Purchase";
                String file_prefix = receipt_prefix+ "_"+CSPreference.getHhid( );
                file_prefix = file_prefix+ "_"+CSPreference.getUuid();
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                filePath = file_prefix + "_" + timeStamp + ".xml";
            }

            fileName = filePath;
            // The file name only goes into the query map built by getQuerySendData; the XML itself
            // is sent as the request body.
            Call<Void> call = OldApiRetrofitClient.getConsumerScanService().uploadShopRun(CSUtils.INSTANCE.getQuerySendData(fileName), requestFile);

            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        shoprunSubmitCallback.onSuccess();
                    } else if (response.code() == 403) {
                        // FORBIDDEN is treated as success
                        shoprunSubmitCallback.onSuccess();
                    } else if (response.code() == 500) {
                        // A 500 gets the server-error message. Every other failing code, and any
                        // transport failure, gets the same download-failed message. Both strings
                        // are read from resources through the CSSession context.
                        shoprunSubmitCallback.onError(CSSession.getContext().getString(R.string.alert__apiServerError__message));
                    } else {
                        shoprunSubmitCallback.onError(CSSession.getContext().getString(R.string.alert__download_failed_toast__message2));
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    shoprunSubmitCallback.onError(CSSession.getContext().getString(R.string.alert__download_failed_toast__message2));
                }
            });
        }
    }

    /**
     * Asks DoConnect for a communication id using the caller's query map; on success the body
     * string is passed to onSuccess.
     */
    public static void doConnect(Map<String, String> map, final ComIdCallback comIdCallback) {
        Call<String> call = OldApiRetrofitClient.getConsumerScanService().getComId(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    comIdCallback.onSuccess(response.body());
                } else if (response.code() == 403) {
                    // A 403 is reported through its own method, so the caller can tell an
                    // authentication failure apart from other errors.
                    comIdCallback.onWrongAuthentication();
                } else if (response.code() == 500) {
                    comIdCallback.onError("");
                } else {
                    comIdCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures such as no connection or a timeout pass on the throwable's
                // message, which can be null.
                comIdCallback.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches the update descriptor from GetUpdateDescriptor, converted to a ScanPlusResource. It
     * uses the same 500-versus-other error split as doConnect, with no separate 403 case.
     */
    public static void fetchResourceList(Map<String, String> params, final ResourceListCallback resourceListCallback) {
        Call<ScanPlusResource> call = OldApiRetrofitClient.getConsumerScanService().getUpdateResources(params);
        call.enqueue(new Callback<ScanPlusResource>() {
            @Override
            public void onResponse(Call<ScanPlusResource> call, Response<ScanPlusResource> response) {
                if (response.isSuccessful()) {
                    resourceListCallback.onSuccess(response.body());
                } else if (response.code() == 500) {
                    resourceListCallback.onError("");
                } else {
                    resourceListCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ScanPlusResource> call, Throwable t) {
                resourceListCallback.onError(t.getMessage());
            }
        });
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onComplete();
                Log.v("s", "s");
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Downloads a resource from GetResource as a raw body. isZip decides the delivery: the raw
     * bytes go to onZipFileDownload, or the body is decoded as UTF-8 text and passed to
     * onXmlFileDownload.
     */
    public static void fetchResource(final boolean isZip, Map<String, String> params, final ResourceCallback resourceListCallback) {
        Call<ResponseBody> call = OldApiRetrofitClient.getConsumerScanService().getResource(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if(isZip) {
                        byte[] bytes;
                        try {
                            // The whole body is read into memory before the callback runs. A read
                            // failure at this point goes to onError instead.
                            bytes = response.body().bytes();
                            resourceListCallback.onZipFileDownload(bytes);
                        } catch (IOException e) {
                            e.printStackTrace();
                            resourceListCallback.onError(e.getMessage());
                        }
                    }else{
                        try {
                            // Any exception raised while decoding the stream becomes onError with
                            // its message.
                            String xmlData = getStringFromStream(response.body().byteStream());
                            resourceListCallback.onXmlFileDownload(xmlData);
                        } catch (Exception e) {
                            resourceListCallback.onError(e.getMessage());
                        }
                    }

                }else if (response.code() == 500) {
                    resourceListCallback.onError("");
                }else {
                    resourceListCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resourceListCallback.onError(t.getMessage());
            }
        });
    }

    /**
     * Decodes a stream as UTF-8 into a String, copying at most 5120 characters per read until read
     * returns -1. For example, an 11,000-character body can take reads of 5120, 5120 and 760
     * characters before the end marker.
     */
    static String getStringFromStream(InputStream inputStream) throws Exception {
        int inBufSize = 5120;
        char inBuf[] = new char[inBufSize]; // read in buffer
        InputStreamReader iSR = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        StringWriter sW = new StringWriter();
        // copy loop
        int nIn = 0;  // count of chars read or -1 for eof
        do {
            nIn = iSR.read(inBuf);
            if (-1 != nIn) {
                sW.write(inBuf, 0, nIn);
            }
        } while (-1 != nIn);
        return sW.toString();
    }

    /**
     * Loads dashboard JSON from a full URL using a new OkHttpClient. A blank or whitespace-only
     * URL skips the request and reports success with null at once, so a null from
     * onDashboardLoadSuccess means no dashboard data rather than a failure.
     */
    public static void fetchDashboardData(String dashboardResourceUrl, final DashboardApiCallback dashboardApiCallback) {

        if (!dashboardResourceUrl.trim().equals("")) {

            OkHttpClient client = new OkHttpClient();

            Request.Builder builder = new Request.Builder();
            builder.url(dashboardResourceUrl);
            Request request = builder.build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                // OkHttp runs these callbacks on its own worker thread, so implementations must
                // switch to the main thread before touching views.
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    dashboardApiCallback.onDashboardLoadFailed(e.getMessage());
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {

                    if (response.isSuccessful()) {
                        String dashboardData = "";
                        DashboardData dashboardDataClass = null;
                        try {
                            // If reading the body fails, the error is only logged and
                            // dashboardData keeps its initial empty value, which leads to the
                            // null-success branch below.
                            dashboardData = response.body().string();
                        } catch (IOException e) {
                            Timber.e(e.getMessage());
                        }
                        try {
                            // Gson throws JsonSyntaxException on malformed JSON; the exception is
                            // logged and dashboardDataClass stays null.
                            dashboardDataClass = new Gson().fromJson(dashboardData, DashboardData.class);
                        } catch (JsonSyntaxException jsonSyntaxException) {
                            Timber.e(jsonSyntaxException.getMessage());
                        }
                        // A 2xx status whose body could not be read or parsed is still reported as
                        // success, just with null data. onDashboardLoadFailed is used only for
                        // transport errors and non-2xx codes.
                        if (dashboardData != "" && dashboardDataClass != null) {
                            dashboardApiCallback.onDashboardLoadSuccess(dashboardDataClass);
                        } else {
                            dashboardApiCallback.onDashboardLoadSuccess(null);
                        }
                    } else {
                        // The response is closed to release its connection before the failure is
                        // reported. message() is the reason phrase from the status line and can
                        // still be read after closing.
                        response.close();
                        dashboardApiCallback.onDashboardLoadFailed(response.message());
                    }
                }
            });
        } else {
            dashboardApiCallback.onDashboardLoadSuccess(null);
        }
    }

    /**
     * Disconnects the given communication id. An empty id fails at once with an empty message and
     * sends no request. Otherwise the call follows the same 403/500/other mapping as doConnect,
     * and onSuccess receives an empty string.
     */
    static public void doDisconnectApi(String comId, final ComIdCallback comIdCallback) {
        if (!comId.isEmpty()) {
            Map<String, String> map = CSUtils.INSTANCE.getQueryMapDisconnect();
            // This writes into the map returned by getQueryMapDisconnect, so that map must be
            // mutable.
            map.put("comid", comId);
            Call<Void> call = OldApiRetrofitClient.getConsumerScanService().doDisconnect(map);
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        comIdCallback.onSuccess("");
                    } else if (response.code() == 403) {
                        comIdCallback.onWrongAuthentication();
                    } else if (response.code() == 500) {
                        comIdCallback.onError("");
                    } else {
                        comIdCallback.onError(response.message());
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Timber.d(t.getMessage());
                    comIdCallback.onError(t.getMessage());
                }
            });
        } else {
            comIdCallback.onError("");
        }
    }

    /**
     * This method will disconnect the comId of Image Data
     */
    static public void doDisconnectApiImageData() {
        // Runs only when a receipt comId is stored. The stored id is cleared only after a 2xx
        // response; any other status or a transport failure leaves it in place, so the same call
        // can be made again later. No caller is notified in either case.
        if(!CSPreference.getReceiptComId().equalsIgnoreCase("")){
            Call<Void> call = OldApiRetrofitClient.getConsumerScanService().doDisconnect(CSUtils.INSTANCE.getQueryMapDisconnectImageData());
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        CSPreference.setReceiptComId("");
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                }
            });
        }
    }

    /**
     * This method will disconnect the comId of Pending Image Data
     */
    static public void doDisconnectApiPendingImageData() {
        // Follows the same pattern as doDisconnectApiImageData, but for the pending-receipt comId,
        // which is cleared only on a 2xx response.
        if(!CSPreference.getPendingReceiptComId().equalsIgnoreCase("")){
            Call<Void> call = OldApiRetrofitClient.getConsumerScanService().doDisconnect(CSUtils.INSTANCE.getQueryMapDisconnectPendingImageData());
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {

                    if (response.isSuccessful()) {
                        CSPreference.setPendingReceiptComId("");
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                }
            });
        }
    }

    static public void hitDynamicUrl(String dynamicUrl, final DynamicUrlHitCallback dynamicUrlHitCallback) {
        Call<ResponseBody> executeDynamic = OldApiRetrofitClient.getConsumerScanServiceForDynamicUrl().executeDynamicUrl(dynamicUrl);
        executeDynamic.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads the whole body and can throw IOException, which is routed
                        // to onRequestError rather than onError.
                        dynamicUrlHitCallback.onSuccess(response.body().string());
                    } else {
                        dynamicUrlHitCallback.onError();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    dynamicUrlHitCallback.onRequestError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.d(t.getMessage());
                dynamicUrlHitCallback.onRequestError(t.getMessage());
            }
        });

    }

    /**
     * This method will be used to submit image data to backend
     */
    static public void uploadImageFile(DbReceipt receipt, final ImageUploadCallback receiptUploadCallback) {

        // Runs synchronously through call.execute, so it blocks the calling thread and must not be
        // called on the Android main thread. Receipt images are stored in the app's external
        // Pictures directory, with the receipt's image UUID as the file name.
        File imageFileDirectory = CSSession.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        Timber.d("Receipt ComID is " + CSPreference.getReceiptComId());

        File imgFile = new File(imageFileDirectory, receipt.getImageUuid());
        // A missing image file is reported as success without sending any request, so the caller
        // treats that receipt the same as an uploaded one.
        if (imgFile.exists()) {

            int size = (int) imgFile.length();
            byte[] bytes = new byte[size];
            try {
                BufferedInputStream buf = new BufferedInputStream(new FileInputStream(imgFile));
                buf.read(bytes, 0, bytes.length);
                buf.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Timber.d("Sending Image");

            // The file itself is streamed as the part body with a wildcard media type and sent in
            // the form field "file", under the file's own name.
            RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), imgFile);

            MultipartBody.Part body = MultipartBody.Part.createFormData("file", imgFile.getName(), requestFile);

            // The SendImage query map is built from the image UUID by getSendImageData.
            Call<ResponseBody> call = OldApiRetrofitClient.getConsumerScanService().uploadImage(CSUtils.INSTANCE.getSendImageData(receipt.getImageUuid()), body);
            Response<ResponseBody> response = null;

            try {
                // An IOException here leaves response null, which falls through to onError below.
                response = call.execute();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // On a 2xx the callback fires first and the local image is deleted afterwards. Any
            // other status keeps the file so it can be sent again.
            if (response != null && response.isSuccessful()) {
                receiptUploadCallback.onSuccess();
                File imgFile2 = new File(imageFileDirectory, receipt.getImageUuid());
                if (imgFile2.exists()) {
                    imgFile2.delete();
                    Timber.d("Image Deleted Successfully");
                }
            } else {
                receiptUploadCallback.onError("Error Loading Images");
            }
        } else {
            Timber.d("Image file does not exist");
            receiptUploadCallback.onSuccess();
        }
    }

    /**
     * Records acceptance of the privacy policy and posts it to SendBinary. The opt-in holds the
     * household id, a yyyyMMdd-HHmmss timestamp in the device locale, the current policy version
     * and the text that was shown. It is wrapped in a consent object and serialised to XML by
     * modelObjectToXml.
     */
    static public void sendPrivacyPolicyAcceptance(String optInText, final TermsAcceptanceCallback acceptanceCallback) {
        String optInDate = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());

        UserOptIn userOptIn = new UserOptIn();
        GfkUserConsent consent = new GfkUserConsent();

        userOptIn.setHhId(CSPreference.getHhid());
        userOptIn.setOptInDate(optInDate);
        userOptIn.setOptInVersion(CSPreference.getCurrentPolicyVersion());
        userOptIn.setOptInText(optInText);

        consent.setUserOptIn(userOptIn);

        String privacyTermsXmlData = CSUtils.INSTANCE.modelObjectToXml(consent);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/xml"), privacyTermsXmlData);

        Call<ResponseBody> call = OldApiRetrofitClient.getConsumerScanService().uploadPrivacyTerms(CSUtils.INSTANCE.getQueryMapPrivacyPolicy(), requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Uses the usual mapping: 2xx is success, 500 is an error with an empty message,
                // and other codes give the reason phrase.
                if (response.isSuccessful()) {
                    acceptanceCallback.onSuccess();
                } else if (response.code() == 500) {
                    acceptanceCallback.onError("");
                } else {
                    acceptanceCallback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                acceptanceCallback.onError(t.getMessage());
            }
        });
    }

    /**
     * Registers the push token with the push endpoint as a JSON POST containing hhid, country,
     * deviceID, deviceToken and the fixed deviceType "FCM".
     */
    static public void postUpdateFcmTokenHit( final PushNotificationCallback pushNotificationCallback, String token) {
        String url = ApiConstants.serverUrl("https://push-api.example/endpoints/myscan/");
        final MediaType JSON = MediaType.parse("application/json");
        // HttpUrl.parse returns null for a string that is not a valid http or https URL, so the
        // value from serverUrl must be one. Parsing and rebuilding normalises the URL string.
        HttpUrl httpUrl = HttpUrl.parse(url).newBuilder().build();
        url =httpUrl.toString();
        OkHttpClient client = new OkHttpClient();

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("hhid",CSPreference.getHhid());
            jsonParams.put("country", CSPreference.getCountry());
            jsonParams.put("deviceID",CSPreference.getUuid());
            jsonParams.put("deviceToken",token);
            jsonParams.put("deviceType","FCM");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonParams.toString());
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .addHeader("Content-Type","application/json")
                .addHeader("cache-control", "no-cache")
                .post(body)
                .build();

        // These callbacks arrive on an OkHttp worker thread, not the main thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                pushNotificationCallback.onError(e.getMessage());
                // Transport failures are also sent to crash reporting.
                Crashes.trackError(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    pushNotificationCallback.onSuccess(response.message());
                } else if (response.code() == 500) {
                    pushNotificationCallback.onError("");
                } else {
                    pushNotificationCallback.onError(response.message());
                    // Failing codes other than 500 are also sent to crash reporting with the code
                    // appended; for example, a 404 becomes "FCM token error404". A 500 is not
                    // tracked.
                    Crashes.trackError(new Throwable("FCM token error"+ String.valueOf(response.code())));
                }
                // The response is closed after every status is handled, to free its connection.
                response.close();
            }
        });
    }
}
