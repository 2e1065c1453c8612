/*
 * Uploads one captured frame to a remote receipt-parsing endpoint as a multipart form, parses the
 * JSON reply into a LinuxResponse, and reports every outcome to the WorkerService as a
 * LinuxMessage. The native library is loaded in a static block before any instance exists. The
 * HTTP call runs synchronously on the calling thread. Only a non-empty successful body is returned
 * as parsed. An HTTP error, an empty body or any thrown Throwable returns LinuxService.EMPTY
 * instead of null or an exception.
 */
package com.microblink.internal.services.linux;

import android.content.Context;
import android.graphics.Bitmap;

import com.microblink.WorkerService;
import com.microblink.WorkerServiceImpl;
import com.microblink.core.AESCrypt;
import com.microblink.core.Timberland;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.internal.BitmapUtils;
import com.microblink.internal.LinuxMessage;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;

import retrofit2.Response;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.util.Locale;
import java.util.Objects;

public final class LinuxServiceImpl implements LinuxService {

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    private final WorkerService workerService;
    private final Sdk sdk;

    /**
     * Only the application context is kept by the worker service, so an activity context passed
     * here is not retained. A null sdk fails at once instead of at the first request.
     */
    public LinuxServiceImpl(Context context, Sdk sdk) {
        workerService = new WorkerServiceImpl(context.getApplicationContext());
        this.sdk = Objects.requireNonNull(sdk);
    }

    @Override
    public LinuxResponse execute(LinuxFrame frame) {
        // Frame numbers sent to the server and logged are one-based: a frame whose index is 0 goes
        // out as 1.
        final int currentFrameIndex = frame.index() + 1;
        try {
            // Milliseconds are turned into whole seconds by integer division, so 5,999 ms becomes
            // 5.
            long currentTimeInSeconds = DateUtils.nowInMilliseconds() / 1000L;
            String apiTokenKey = sdk.linuxToken();
            // The token joins the receipt id and the timestamp with "&" and is encrypted with the
            // SDK's token as the key, so every request carries a fresh, time-stamped value.
            String apiTokenValue = frame.blinkReceiptId() + "&" + currentTimeInSeconds;
            String encryptedApiTokenValue = AESCrypt.encrypt(apiTokenKey, apiTokenValue);
            // The bitmap is JPEG-compressed at quality 95. The byte count is also reported in
            // every LinuxMessage except the exception path.
            byte[] frameBytes = BitmapUtils.bytes(frame.bitmap(), Bitmap.CompressFormat.JPEG, 95);
            String currentFrameIndexValue = String.format(Locale.US, "linux_ocr_frame_%d_" + frame.blinkReceiptId() + ".jpeg", currentFrameIndex);
            LinuxRemoteService remoteService = ServiceGenerator.getInstance().createService(LinuxRemoteService.class);
            MediaType multiMediaType = ServiceUtils.MULTI_MEDIA_TYPE;
            String endpointURL = "https://scan.ocr.example/parse_receipt.php";
            // Only the image is sent as a file part with a file name; every other field is a plain
            // text body that shares the same media type.
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", currentFrameIndexValue, RequestBody.create(frameBytes, multiMediaType));
            RequestBody receiptIdPart = RequestBody.create(frame.blinkReceiptId(), multiMediaType);
            RequestBody frameIndexPart = RequestBody.create(Integer.toString(currentFrameIndex), multiMediaType);
            RequestBody versionNamePart = RequestBody.create(frame.versionName(), multiMediaType);
            RequestBody apiTokenPart = RequestBody.create(encryptedApiTokenValue, multiMediaType);
            RequestBody regionPart = RequestBody.create(frame.countryCode(), multiMediaType);
            RequestBody packageNamePart = RequestBody.create(frame.packageName(), multiMediaType);
            RequestBody googleVisionPart = RequestBody.create(String.valueOf(frame.googleVision()), multiMediaType);
            RequestBody bannerPart = RequestBody.create(String.valueOf(frame.bannerId()), multiMediaType);
            // Call.execute blocks until the server answers or the request fails; a failure is
            // caught by the Throwable handler below.
            Response<String> response = remoteService.recognize(
                    endpointURL,
                    part,
                    receiptIdPart,
                    frameIndexPart,
                    versionNamePart,
                    apiTokenPart,
                    regionPart,
                    packageNamePart,
                    googleVisionPart,
                    bannerPart
            ).execute();
            if (response.isSuccessful()) {
                String body = response.body();
                if (!StringUtils.isNullOrEmpty(body)) {
                    // The success flag is set here from the error field, overriding whatever the
                    // parsed body held. LinuxResultsTransformer reads both fields to decide
                    // whether to return null.
                    LinuxResponse linuxResponse = SerializationUtils.gson.fromJson(body, LinuxResponse.class);
                    String error = linuxResponse.error();
                    if (!StringUtils.isNullOrEmpty(error)) {
                        Timberland.e(error);
                        // Marking the response unsuccessful makes LinuxResultsTransformer return
                        // null for it, even though it is still returned to the caller below.
                        linuxResponse.success(false);
                        workerService.linux(new LinuxMessage(
                                frame.blinkReceiptId(),
                                frame.toJson(),
                                body,
                                response.code(),
                                ServiceUtils.duration(response.raw()),
                                currentFrameIndex,
                                frameBytes.length
                        ));
                    } else {
                        linuxResponse.success(true);
                        workerService.linux(new LinuxMessage(
                                frame.blinkReceiptId(),
                                frame.toJson(),
                                body,
                                response.code(),
                                ServiceUtils.duration(response.raw()),
                                currentFrameIndex,
                                frameBytes.length
                        ));
                    }
                    // The parsed response is returned whether or not it carried an error; the
                    // caller tells the two apart by the success flag.
                    return linuxResponse;
                } else {
                    // A 2xx reply with a null or empty body is logged with a fixed note in place
                    // of the body, and EMPTY is returned.
                    workerService.linux(new LinuxMessage(
                            frame.blinkReceiptId(),
                            frame.toJson(),
                            "Success response, but no body payload",
                            response.code(),
                            ServiceUtils.duration(response.raw()),
                            currentFrameIndex,
                            frameBytes.length
                    ));
                    return LinuxService.EMPTY;
                }
            } else {
                // For a non-2xx status, the error body text is both logged and sent in place of a
                // response body.
                String errorMessage = ServiceUtils.errorMessage(response.errorBody());
                Timberland.e(errorMessage);
                workerService.linux(new LinuxMessage(
                        frame.blinkReceiptId(),
                        frame.toJson(),
                        errorMessage,
                        response.code(),
                        ServiceUtils.duration(response.raw()),
                        currentFrameIndex,
                        frameBytes.length
                ));
                return LinuxService.EMPTY;
            }
        } catch (Throwable throwable) {
            // Every Throwable ends here, including failures in encryption, JPEG compression, the
            // network call and JSON parsing. The message uses -1 for the status code, duration and
            // byte count, since these may not exist yet.
            Timberland.e(throwable);
            workerService.linux(new LinuxMessage(
                    frame.blinkReceiptId(),
                    frame.toJson(),
                    throwable.toString(),
                    -1,
                    -1L,
                    currentFrameIndex,
                    -1L
            ));
            return LinuxService.EMPTY;
        }
    }
}
