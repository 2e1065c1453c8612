/*
 * Sends the scanner app's requests and reports each outcome to a callback interface. Most requests
 * go through the ScannerService obtained from ApiClients; remote config and device-token
 * registration build a new OkHttpClient instead. Several methods share one status mapping: success
 * goes to onSuccess or onResult, a 500 reports an empty string, and other failures pass message()
 * or the throwable's message. Request parameters come from ApiClient.INSTANCE and AppSettings at
 * call time. No state is kept between calls, and each method builds its own request.
 */
package com.cyvinex.consumerscan;

import android.os.Environment;

import callbacks.CompletionCallback;
import callbacks.FileDownloadCallback;
import callbacks.OptInCallback;
import callbacks.RemoteConfigCallback;
import callbacks.RequestCallback;
import callbacks.ResourceCallback;
import callbacks.ResultCallback;
import callbacks.TokenCallback;
import callbacks.UploadCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.microsoft.appcenter.crashes.Crashes;

import dashboard.DashboardData;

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
import java.io.Reader;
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

import app.survey.OptInRecord;
import app.survey.OptInRoot;
import app.survey.ResourceBundle;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import receipts.Receipt2;

import serialization.XmlConverter;

/**
 * Static entry points for the scanner backend. Each reply goes back through the given callback;
 * calls made with enqueue() answer asynchronously, and uploadImage blocks its caller.
 */
public class ScannerNetwork {

    /**
     * A 403 from code() goes to onForbidden and never to onError. A 500 reports an empty message, so
     * callers get no server text for it. Every other failure passes message() through.
     */
    public static void connect(Map<String, String> headers, final RequestCallback callback) {
        ScannerService service = ApiClients.getApiService();
        Call<String> call = service.doConnect(headers);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call,
                                   Response<String> response) {

                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    if (response.code() == 403) {
                        callback.onForbidden();
                    } else {
                        if (response.code() == 500) {
                            //Unknown Server Error
                            callback.onError("");
                            // The return keeps the 500 case from also reporting message() on the
                            // next line.
                            return;
                        }
                        callback.onError(response.message());
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call,
                                  Throwable t) {
                // Transport failures such as no connection or a timeout report the throwable's
                // message, which may be null.
                callback.onError(t.getMessage());
            }
        });
    }

    public static void disconnect(String comId, final RequestCallback callback) {

        // An empty id fails at once with an empty message and sends no request; a null comId
        // throws NullPointerException here.
        if (comId.isEmpty()) {
            callback.onError("");
            return;
        }

        // Starts from the shared com headers and adds comid; doDisconnect sends the whole map as
        // query parameters.
        Map<String,String> headers = ApiClient.INSTANCE.buildComHeaders();
        headers.put("comid", comId);
        ScannerService service = ApiClients.getApiService();
        Call<Void> call = service.doDisconnect(headers);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call,
                                   Response<Void> response) {

                if (response.isSuccessful()) {
                    // The Void reply carries no body, so success reports an empty string.
                    callback.onSuccess("");
                } else {
                    if (response.code() == 403) {
                        callback.onForbidden();
                    } else {
                        if (response.code() == 500) {
                            //Unknown Server Error
                            callback.onError("");
                        } else {
                            callback.onError(response.message());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<Void> call,
                                  Throwable t) {
                callback.onError(t.getMessage());
            }
        });


    }

    public static void loadRemoteConfig(final String url, final RemoteConfigCallback callback){
        // A blank or whitespace-only URL skips the request and reports a null result rather than
        // an error; a null url throws NullPointerException.
        if (!url.trim().equals("")) {
            OkHttpClient httpClient = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(url);

            // OkHttp runs these callbacks on its own worker thread, not the Android main thread.
            httpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    callback.onError(e.getMessage());
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                    String responseBody;
                    DashboardData dashboardData = null;

                    if (response.isSuccessful()) {
                        // Starts empty so that a failed body read falls through to the null-result
                        // branch below.
                        responseBody = "";
                        try {
                            responseBody = response.body().string();

                        } catch (IOException ignored) {

                        }

                        try {
                            // Gson returns null for empty input, so an empty body also ends in
                            // onResult(null).
                            dashboardData = new Gson().fromJson(responseBody, DashboardData.class);
                        } catch (JsonSyntaxException e) {
                            // Clearing the text marks the parse failure, so the check below
                            // reports null instead of an error.
                            responseBody = "";
                        }

                        if (!responseBody.equals("") && dashboardData != null) {
                            callback.onResult(dashboardData);
                        } else {
                            // Callback with null response as resp body was either unavailable or not
                            //  in proper format(ex html content)
                            callback.onResult(null);
                        }
                    } else {
                        // Closing releases the connection; message() still works because it comes
                        // from the status line, not the body.
                        response.close();
                        callback.onError(response.message());
                    }
                }
            });
        } else {
            callback.onResult(null);
        }
    }

    public static void downloadResource(final boolean binaryData, Map<String,String> headers, final ResourceCallback callback) {

        ScannerService service = ApiClients.getApiService();
        Call<ResponseBody> call = service.getResource(headers);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                    Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    // binaryData chooses raw bytes through onBinaryResource or UTF-8 text, decoded
                    // by readStream, through onTextResource.
                    if (binaryData) {
                        try {
                            callback.onBinaryResource(response.body().bytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(e.getMessage());
                        }
                    } else {
                        try {
                            String resourceString = readStream(response.body().byteStream());
                            callback.onTextResource(resourceString);
                        } catch (Exception e) {
                            callback.onError(e.getMessage());
                        }
                    }
                } else {
                    if (response.code() == 500) {
                        callback.onError("");
                        return;
                    }
                    callback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call,
                                  Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    public static void fetchUpdateDescriptor(Map<String,String> header, final ResultCallback callback) {

        ScannerService service = ApiClients.getApiService();
        Call<ResourceBundle> bundleCall = service.getUpdateDescriptor(header);
        bundleCall.enqueue(new Callback<ResourceBundle>() {

            @Override
            public void onFailure(Call<ResourceBundle> call, Throwable t) {
                callback.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ResourceBundle> call,
                                   Response<ResourceBundle> response) {

                if (response.isSuccessful()) {
                    // A successful reply passes the converted bundle on unchanged.
                    callback.onResult(response.body());
                } else {
                    if (response.code() == 500) {
                        callback.onError("");
                        return;
                    }
                    callback.onError(response.message());
                }
            }
        });

        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) {

                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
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
     * Reads the whole stream as UTF-8 through a 0x1400 (5120) char buffer until read returns -1;
     * neither the reader nor the stream is closed here.
     */
    static String readStream(InputStream is) throws IOException {
        char[] buf = new char[0x1400];
        Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
        StringWriter writer = new StringWriter();
        int read;

        // The reader's decoder carries a multi-byte character that is split across chunks over to
        // the next read, so the buffer size does not change the text.
        while (-1 != (read = reader.read(buf))) {
            writer.write(buf, 0, read);
        }

        return writer.toString();
    }

    /**
     * Uses the short-timeout service. A reply that is not isSuccessful() or has no body counts as
     * onNotAvailable rather than an error. Only a failure while reading the body goes to onError.
     */
    public static void fetchUrl(String url, final FileDownloadCallback callback) {

        // This is the only method here that uses the short-timeout service.
        ScannerService service = ApiClients.getShortTimeoutApiService();

        // getByUrl takes the full URL, so the request does not use the /scannerui paths.
        Call<ResponseBody> call = service.getByUrl(url);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads the whole body into memory and closes it; an IOException
                        // there goes to onError.
                        callback.onSuccess(response.body().string());
                    } else {
                        callback.onNotAvailable();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }

            }
        });
    }

    public static void registerDeviceToken(final TokenCallback callback, String token) {
        MediaType JSON = MediaType.get("application/json");

        HttpUrl.get(
                "https://device-registry.example/endpoints/register/")
                .newBuilder().build().toString();
        OkHttpClient httpClient = new OkHttpClient();

        // Household id, country and device id come from AppSettings, the token from the caller,
        // and the type is always FCM; a JSONException is only printed, and whatever was put so far
        // is still sent.
        JSONObject body = new JSONObject();
        try {
            body.put("hhid", AppSettings.getHouseholdId());
            body.put("country", AppSettings.getCountry());
            body.put("deviceID", AppSettings.getDeviceId());
            body.put("deviceToken", token);
            body.put("deviceType", "FCM");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The String body is encoded as UTF-8 because the JSON media type names no charset.
        RequestBody bodyRequest = RequestBody.create(body.toString(), JSON);
        Request.Builder builder =
                new Request.Builder().url("https://device-registry.example/endpoints/register/")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("cache-control", "no-cache")
                        .post(bodyRequest);

        httpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onError(e.getMessage());
                Crashes.trackError(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                // Closing first releases the connection; isSuccessful(), code() and message() read
                // the status line, which stays available.
                response.close();
                if (response.isSuccessful()) {
                    callback.onSuccess(response.message());
                } else {
                    if (response.code() == 500) {
                        callback.onError("");
                    } else {
                        callback.onError(response.message());
                        // Non-500 failures are also tracked with the status code appended, so a
                        // 404 becomes "FCM token error404".
                        Crashes.trackError(new Throwable("FCM token error" + response.code()));
                    }
                }
            }
        });
    }

    public static void sendPurchaseXml(final String purchaseXml, final OptInCallback callback) {

        String timeStamp =
                new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
        OptInRecord optInRecord = new OptInRecord();
        OptInRoot optInRoot = new OptInRoot();
        optInRecord.setHouseholdId(AppSettings.getHouseholdId());
        optInRecord.setPurchaseDate(timeStamp);
        optInRecord.setVersion(AppSettings.getVersion());
        optInRecord.setPurchaseXml(purchaseXml);
        optInRoot.setOptInRecord(optInRecord);
        // The OptInRoot wraps one record holding the household id, timestamp, app version and the
        // caller's XML, and XmlConverter turns it into the request text.
        String xml = XmlConverter.toXml(optInRoot);

        RequestBody body = RequestBody.create(xml, MediaType.get("application/xml"));
        ScannerService service = ApiClients.getApiService();
        // Query parameters come from buildConsentParams; the body is the serialized XML.
        Call<ResponseBody> call = service.sendBinary(ApiClient.INSTANCE.buildConsentParams(), body);

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    if (response.code() == 500) {
                        //Unknown Server Error
                        callback.onError("");
                    } else {
                        callback.onError(response.message());
                    }
                }
            }
        });
    }

    /**
     * Blocks on execute(), so callers must keep it off the Android main thread; a missing cached
     * file reports onSuccess without sending any request.
     */
    public static void uploadImage(final Receipt2 receipt, final UploadCallback callback) {

        File cacheDir = AppContextHolder.getContext().getExternalFilesDir(
                Environment.DIRECTORY_PICTURES);
        // The file name comes from the receipt, and the directory is the app's external Pictures
        // folder, which Android may return as null when that storage is unavailable.
        File cacheFile = new File(cacheDir, receipt.getImageName());

        if (cacheFile.exists()) {


            int size = (int) cacheFile.length();
            byte[] bytes = new byte[size];
            try {
                BufferedInputStream buf = new BufferedInputStream(new FileInputStream(cacheFile));
                buf.read(bytes, 0, bytes.length);
                buf.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            RequestBody requestFile = RequestBody.create(cacheFile, MediaType.get("*/*"));

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body = MultipartBody.Part.createFormData("file",cacheFile.getName(), requestFile);
            // Upload query parameters are built from the receipt's image name.
            Map<String, String> params =
                    ApiClient.INSTANCE.buildImageUploadParams(receipt.getImageName());
            ScannerService service = ApiClients.getApiService();
            Call<ResponseBody> call = service.sendImage(params, body);

            Response<ResponseBody> response = null;
            try {
                // An IOException leaves response null, which falls to the error branch below.
                response = call.execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (response != null && response.isSuccessful()) {
                callback.onSuccess();
                // Success deletes the cached image, so a later call for the same receipt finds no
                // file and reports success without uploading.
                cacheFile = new File(cacheDir, receipt.getImageName());
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            } else {
                // Any unsuccessful reply and any transport error give the same fixed message.
                callback.onError("Error Loading Images");
            }
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Without network, or with null or empty content, nothing is sent and the callback is never
     * called.
     */
    public static void uploadPurchaseFile(final String content, String filePath, final CompletionCallback callback){
        ApiClient client = ApiClient.INSTANCE;
        boolean internetAvailable = client.isNetworkAvailable();
        if (internetAvailable && content != null && !content.equals("")) {
            RequestBody body = RequestBody.create(content, MediaType.get("text/plain"));

            // filePath must not be null; an empty one gets a generated name in the form
            // Purchase_<household id>_<device id>_<yyyyMMdd_HHmmss>.xml.
            if (filePath.equals("")) {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                        Locale.getDefault()).format(new Date());
                filePath = "Purchase_" + AppSettings.getHouseholdId() + "_" + AppSettings.getDeviceId() + "_" +
                        timeStamp + ".xml";
            }

            ScannerService service = ApiClients.getApiService();
            // Upload query parameters are built from the final file name.
            Map<String, String> headers = client.buildXmlUploadParams(filePath);
            Call<Void> uploadCall = service.sendData(headers, body);

            uploadCall.enqueue(new Callback<Void>() {

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // Transport failures report the localized data_not_available text, not the
                    // throwable's message.
                    String errorMessage = AppContextHolder.getContext().getString(
                            R.string.data_not_available);
                    callback.onError(errorMessage);
                }

                @Override
                public void onResponse(Call<Void> call,
                        Response<Void> response) {

                    // A 403 from code() is reported as success, in the same way as isSuccessful().
                    if (response.isSuccessful() || response.code() == 403) {
                        callback.onSuccess();
                    } else if (response.code() == 500) {
                        //Unknown Server Error
                        String errorMessage = AppContextHolder.getContext().getString(R.string.upload_xml_error);
                        // A 500 gets its own upload_xml_error text; other failures fall back to
                        // data_not_available.
                        callback.onError(errorMessage);
                    } else {
                        String errorMessage = AppContextHolder.getContext().getString(
                                R.string.data_not_available);
                        callback.onError(errorMessage);
                    }
                }
            });


        }
    }

}
