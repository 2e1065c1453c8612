/*
 * Makes blocking HTTP calls through the Retrofit service from OldApiRetrofitClient to download a
 * resource file, disconnect a communication id and upload a receipt image as a multipart part.
 * Each method builds its query map with CSUtils.INSTANCE, calls execute() on the calling thread
 * and returns the raw Retrofit Response, so callers must run it off the main thread.
 * getResourceFile and submitImageFile catch IOException and return null, while doDisconnect lets
 * it propagate.
 */
package com.cyvinex.consumerscan.SyncTaskDownloadAndUpload;

import android.os.Environment;

import com.cyvinex.consumerscan.CSPreference;
import com.cyvinex.consumerscan.CSSession;
import com.cyvinex.consumerscan.CSUtils;
import com.cyvinex.consumerscan.OldApiRetrofitClient;
import com.cyvinex.consumerscan.callbacks.ImageUploadCallback;
import com.cyvinex.consumerscan.db.model.DbReceipt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class ApiUtilsSyncService {

    public static Response getResourceFile(String resourceId, String resourceName, String countryId, String videoType) {
        Call<ResponseBody> resource =
                OldApiRetrofitClient.getConsumerScanService()
                        .getResource(CSUtils.INSTANCE
                                .getQueryMapUpdatedResource(resourceId, resourceName, countryId,
                                        videoType));
        // Stays null if execute throws, so callers must check for null before reading the body.
        Response response = null;
        try {
            response = resource.execute();
        } catch(IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    public static Response doDisconnect(String comId) throws IOException {
        Map<String, String> queryParams = CSUtils.INSTANCE.getQueryMapDisconnect();
        // Adds the comid entry to the map returned by getQueryMapDisconnect, so that map must be
        // mutable or put throws.
        queryParams.put("comid", comId);
        Call<?> apiCall = OldApiRetrofitClient.getConsumerScanService().doDisconnect(queryParams);
        Response response = apiCall.execute();
        return response;
    }

    public static Response<ResponseBody> submitImageFile(DbReceipt receipt, String imageFileName, ImageUploadCallback mCallback) {
        // The image is looked up by name in the app's external pictures directory.
        File imageFile = new File(CSSession.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageFileName);
        Timber.d("Receipt ComID is "+CSPreference.getReceiptComId());

        // The existence check only decides which message is logged and whether the file is read
        // into bytes; the multipart request below is built either way.
        if(imageFile.exists()) {

            int size = (int) imageFile.length();
            byte[] bytes = new byte[size];

            try {
                BufferedInputStream buf =
                        new BufferedInputStream(
                                new FileInputStream(imageFile));
                buf.read(bytes, 0, bytes.length);
                buf.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            Timber.d("Sending Image");
        } else {
            Timber.d("Threshold file does not exist");
        }


        RequestBody requestFile =
                RequestBody.create(MediaType.parse("*/*"), imageFile);

        // The form field name "file" and the file's own name are what the server receives for this
        // part.
        MultipartBody.Part file =
                MultipartBody.Part.createFormData("file",
                        imageFile.getName(),
                        requestFile);

        Call<ResponseBody> imageCall = OldApiRetrofitClient.getConsumerScanService()
                .uploadImage(CSUtils.INSTANCE.getSendImageData(imageFileName), file);

        // Stays null when the upload call throws, so a null return means the request did not
        // complete.
        Response<ResponseBody> response = null;
        try {
            response = imageCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

}
