/*
 * Holds process-wide settings for a receipt-scanning SDK in static fields and drives its start-up.
 * Values come from public setters and from the app manifest's meta-data. An initialize call loads
 * those values and checks that the native library loaded, then unlocks native code with the
 * license key. It sets sdkInitialized and answers through an InitializeCallback on the calling
 * thread. Each outcome also queues background work on the shared io executor: a merchant-list
 * refresh, a license/token check followed by frame-upload retries and a scan-type fetch, and
 * pruning of old scans. That work can still be running after the callback fires.
 */
package com.microblink;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Tasks;
import com.microblink.core.AccessToken;
import com.microblink.core.AccessTokenManager;
import com.microblink.core.ActivationManager;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.InitializeCallback;
import com.microblink.core.License;
import com.microblink.core.Logger;
import com.microblink.core.ProcessorUtils;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.LicenseResponse;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.LicenseServiceImpl;
import com.microblink.hardware.DeviceManager;
import com.microblink.core.internal.Devices;
import com.microblink.core.internal.NativeLibraryLoader;
import com.microblink.internal.DeviceConfiguration;
import com.microblink.internal.ScanRepository;
import com.microblink.internal.services.ScanSettingRepository;
import com.microblink.internal.services.license.DeviceInformation;
import com.microblink.library.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Static-only holder; all state lives in class fields, so every caller in the process sees and
 * changes the same configuration.
 */
public final class BlinkReceiptSdk {
    private static final String TAG = "BlinkReceiptSdk";
    private static final String AUTO_CONFIGURATION_PROPERTY = "com.microblink.AutoConfiguration";
    private static final String NETWORK_OFFLINE_KEY_PROPERTY = "com.microblink.NetworkOffline";
    private static final String RECOGNIZER_DEBUG_KEY_PROPERTY = "com.microblink.recognizer.Debug";
    private static final String FRAME_RESULTS_KEY_PROPERTY = "com.microblink.FrameResults";
    private static final String DEVICE_OCR_KEY_PROPERTY = "com.microblink.OnDeviceOcr";
    private static final String LICENSEE_NAME_KEY_PROPERTY = "com.microblink.LicenseeName";
    private static final String GOOGLE_API_KEY_PROPERTY = "com.microblink.GooglePlacesKey";
    private static final String WEB_API_KEY_PROPERTY = "com.microblink.WebApiKey";
    private static final String YELP_API_KEY_PROPERTY = "com.microblink.YelpKey";
    /**
     * Threshold for cpuPowerIndex; on-device OCR is reported as available only when the measured
     * index is at least this value and the OS level is at least onDeviceMinSdkVersion.
     */
    private static final int POWER_INDEX = 35;

    /**
     * Only read by autoInitialize; a Boolean under AUTO_CONFIGURATION_PROPERTY in the manifest
     * overwrites it before that check.
     */
    private static boolean autoConfiguration = true;
    private static boolean debug;
    /**
     * Volatile so a read through initialized() or from another thread sees the latest write made
     * inside the synchronized initialize methods.
     */
    private static volatile boolean sdkInitialized;
    private static boolean frameResults;
    /**
     * Class-load default checks only the OS level; initialize later recomputes it with the
     * measured power index, and the manifest or setter can replace it in between.
     */
    private static boolean onDeviceOcr = Build.VERSION.SDK_INT >= BlinkReceiptSdk.onDeviceMinSdkVersion;

    private static String clientUserId;
    private static String googleApiKey;
    private static String licenseKey;
    private static String licenseeName;
    /**
     * Stays -1 until initialize measures it through native powerIndex, and returns to -1 if that
     * call throws, so an unmeasured device never passes the POWER_INDEX check.
     */
    private static float cpuPowerIndex = -1f;
    private static String webApiKey;
    private static String yelpApiKey;
    private static String productIntelligenceKey;
    private static ScanType scanType = ScanType.DEFAULT;
    private static ScanRepository scanRepository;
    public static final int onDeviceMinSdkVersion = 23;

    static {
        // Runs once when the class is first used; if loading fails, the failure is kept by
        // NativeLibraryLoader and initialize later reports it through the callback instead of
        // failing here.
        NativeLibraryLoader.loadNativeLibrary();
    }

    private BlinkReceiptSdk() {
        // Throwing rather than only hiding the constructor also stops reflective instantiation.
        throw new InstantiationError("BlinkReceiptSdk constructor can't be called!");
    }

    public static boolean autoConfigured() {
        return autoConfiguration;
    }

    public static void autoConfigured(boolean autoConfig) {
        autoConfiguration = autoConfig;
    }

    /**
     * Reads the manifest first so the AutoConfiguration flag is current before it is tested; when
     * auto configuration is off, manifest values and device configuration are still applied but no
     * unlock is attempted.
     */
    static synchronized void autoInitialize(@Nullable Context context) {
        metaFromManifest(context);

        DeviceConfiguration.setup(context);

        if (!autoConfiguration) {
            Log.i(TAG, "auto configuration has been disabled via manifest.");
            return;
        }

        initialize(context);
    }

    /**
     * With a stored access token, the follow-up calls run at once on the caller's thread;
     * otherwise the license check, token store and follow-up calls all run in order on one io
     * thread.
     */
    private static void callLicenseService() {
        AccessTokenManager accessTokenManager = AccessTokenManager.getInstance(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext()));
        if (!accessTokenManager.hasAccessToken()) {
            ExecutorSupplier.getInstance().io().execute(() -> {
                Context context = BlinkReceiptCoreSdk.applicationContext();
                DeviceInformation deviceInformation = new DeviceInformation(context);
                // Claims combine the license key, package name, SDK version from resources and
                // device/CPU details; cpuPowerIndex is -1 here when the call came from a path that
                // never measured it.
                License.Builder jwtClaims = License.newBuilder()
                        .name(BlinkReceiptSdk.packageName())
                        .token(BlinkReceiptSdk.licenseKey())
                        .type(Build.MODEL)
                        .idfv(Devices.idfv(context))
                        .os("Android " + Build.VERSION.RELEASE)
                        .sdkVersion(BlinkReceiptSdk.versionName(context))
                        .deviceModel(deviceInformation.getDeviceModel())
                        .deviceName(deviceInformation.getDeviceName())
                        .manufacturer(deviceInformation.getManufacturer())
                        .androidRelease(deviceInformation.getAndroidRelease())
                        .apiLevel(deviceInformation.getApiLevel())
                        .autofocusSupported(deviceInformation.isAutofocusSupported())
                        .cameraHasFlash(deviceInformation.isCameraHasFlash())
                        .screenWidth(deviceInformation.getScreenWidth())
                        .screenHeight(deviceInformation.getScreenHeight())
                        .processorABI(DeviceManager.getProcessorABI())
                        .maxCPUFrequency(DeviceManager.getMaxCPUFrequency())
                        .numberOfCores(DeviceManager.getNumberOfCores())
                        .cpuPowerIndex(BlinkReceiptSdk.cpuPowerIndex())
                        .processorCompatible(ProcessorUtils.isProcessorCompatible());


                LicenseServiceImpl licenseService = new LicenseServiceImpl();
                LicenseResponse licenseResponse = licenseService.checkLicense(jwtClaims.build());
                boolean success = licenseResponse.success();
                String token = licenseResponse.token();
                // A token is stored only when the check succeeded and returned a non-empty token;
                // a failed check leaves the manager without a token, so the next call repeats the
                // check.
                if (success && !StringUtils.isNullOrEmpty(token)) {
                    AccessTokenManager.getInstance(context).currentAccessToken(new AccessToken(licenseResponse.id(), token));
                }

                // Placed after the license call so retries and the scan-type fetch start only once
                // the check has finished, whether or not it produced a token.
                BlinkReceiptSdk.callRetryFrames();
                BlinkReceiptSdk.callScanType();
            });
        } else {
            BlinkReceiptSdk.callRetryFrames();
            BlinkReceiptSdk.callScanType();
        }
    }

    private static void callMerchants() {
        try {
            // Tasks.call runs the whole refresh on the io executor; the outer catch only covers
            // failures while scheduling, and the failure listener only sees exceptions that escape
            // the inner try.
            Tasks.call(ExecutorSupplier.getInstance().io(), () -> {
                Context context = Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext());
                MerchantRepository repository = new MerchantRepository(context);

                try {
                    // Example: cached time T1, backend time T2 later than T1, so the list is
                    // downloaded again; with equal times nothing is fetched; if either time is
                    // missing, the list is always fetched.
                    Date backendLastModified = repository.lastModified();
                    Date clientLastModified = repository.cachedLastModified();

                    // either we don't have the merchants yet, or the backend has been modified so we need to refresh
                    if (backendLastModified == null || clientLastModified == null || backendLastModified.after(clientLastModified)) {
                        String merchants = repository.merchants();
                        if (!StringUtils.isNullOrEmpty(merchants)) {
                            // An empty or null download leaves the existing file and cached time
                            // untouched; the write is atomic, so readers never see a half-written
                            // list.
                            File file = MerchantRepository.directory(context);
                            file.mkdirs();
                            IOUtils.atomicWrite(new File(file.getAbsolutePath(), "merchant-names-all.alp"), merchants.getBytes(StandardCharsets.UTF_8));

                            // When the backend gave no time, clearing the cached one keeps the
                            // null check above true, so the next start fetches again.
                            if (backendLastModified != null) {
                                repository.cacheLastModified(backendLastModified.getTime());
                            } else {
                                repository.clearLastModified();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including in the write, clears the cached time so the next
                    // start retries the full download.
                    Timberland.e(e);
                    repository.clearLastModified();
                }

                return null;
            }).addOnFailureListener(Timberland::e);
        } catch (Exception exception) {
            Timberland.e(exception);
        }
    }

    /**
     * Resubmits pending frame uploads held by the repository; an empty or null list schedules
     * nothing, and every error is logged rather than thrown.
     */
    private static void callRetryFrames() {
        try {
            Context context = Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext());
            FrameUploadRepository repository = new FrameUploadRepository(context);
            List tasks = repository.retry();

            if (!CollectionUtils.isNullOrEmpty(tasks)) {
                Tasks.whenAllComplete(tasks).addOnFailureListener(task -> {
                    try {
                        Timberland.e(task);
                    } catch (Exception ignore) {
                    }
                });
            }
        } catch (Exception exception) {
            Timberland.e(exception);
        }
    }

    /**
     * The fetched value is handled by ScanTypeOnSuccess; on failure the setting falls back to
     * ScanType.DEFAULT rather than keeping a value from earlier in the process.
     */
    private static void callScanType() {
        try {
            ScanSettingRepository repository = new ScanSettingRepository(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext()));
            repository.scanType()
                    .addOnSuccessListener(new ScanTypeOnSuccess())
                    .addOnFailureListener(task -> {
                        Timberland.e(task);
                        scanType(ScanType.DEFAULT);
                    });
        } catch (Exception exception) {
            Timberland.e(exception);
        }
    }

    public static String clientUserId() {
        return clientUserId;
    }

    public static void clientUserId(String clientUserId) {
        BlinkReceiptSdk.clientUserId = clientUserId;
    }

    public static float cpuPowerIndex() {
        return cpuPowerIndex;
    }

    /**
     * Lazily builds the shared repository on first use with the application context; a null
     * context throws here, which the callers below catch and log, except the getter.
     */
    private static void createScanRepositoryIfNeeded(Context context) {
        if (BlinkReceiptSdk.scanRepository == null) {
            BlinkReceiptSdk.scanRepository = new ScanRepository(Objects.requireNonNull(context).getApplicationContext());
        }
    }

    /**
     * Unlike the other repository helpers this does not catch, so a null context throws to the
     * caller; the result may be null when nothing is stored.
     */
    public static Integer daysToStoreScan(Context context) {
        BlinkReceiptSdk.createScanRepositoryIfNeeded(context);
        return Objects.requireNonNull(BlinkReceiptSdk.scanRepository).daysToStore();
    }

    /**
     * The write is asynchronous; the stored value is only logged once the task succeeds, and
     * errors are logged, not returned.
     */
    public static void daysToStoreScan(Context context, int days) {
        try {
            BlinkReceiptSdk.createScanRepositoryIfNeeded(context);
            Objects.requireNonNull(BlinkReceiptSdk.scanRepository).daysToStore(days)
                    .addOnSuccessListener(userDaysToStore -> {
                        try {
                            Timberland.d("Days to Store " + userDaysToStore);
                        } catch (Exception e) {
                            Timberland.e(e.toString());
                        }
                    })
                    .addOnFailureListener(ex -> Timberland.e(ex));
        } catch (Exception exception) {
            Timberland.e(exception);
        }
    }

    /**
     * Switches both the Java-side logger and the native log level together; it also makes
     * onDeviceOcr() return the stored flag instead of the computed one.
     */
    public static void debug(boolean debug) {
        BlinkReceiptSdk.debug = debug;
        Timberland.enable(BlinkReceiptSdk.debug);
        com.microblink.util.Log.setLogLevel(BlinkReceiptSdk.debug ? com.microblink.util.Log.LogLevel.LOG_DEBUG : com.microblink.util.Log.LogLevel.LOG_WARNINGS_AND_ERRORS);
    }

    public static boolean debug() {
        return BlinkReceiptSdk.debug;
    }

    /**
     * Deletion runs on the io executor; failures, including a null context, are only logged.
     */
    static void deletePastDaysToStore(Context context, int daysToStore) {
        try {
            BlinkReceiptSdk.createScanRepositoryIfNeeded(context);
            Objects.requireNonNull(BlinkReceiptSdk.scanRepository).deletePastDaysToStore(ExecutorSupplier.getInstance().io(), daysToStore)
                    .addOnFailureListener(ex -> {
                        try {
                            Timberland.e(ex);
                        } catch (Exception ignore) {
                        }
                    });
        } catch (Exception ex) {
            Timberland.e(ex);
        }
    }

    /**
     * Needs the application context set by initialize; before that, requireNonNull throws and the
     * exception is only logged.
     */
    private static void deleteScansForPastDays() {
        try {
            Integer daysToStore = BlinkReceiptSdk.daysToStoreScan(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext()));
            // -1 means scans are kept indefinitely
            if (daysToStore != null && daysToStore != -1) {
                BlinkReceiptSdk.deletePastDaysToStore(BlinkReceiptCoreSdk.applicationContext(), daysToStore);
            }
        } catch (Exception exception) {
            Timberland.e(exception);
        }
    }

    public static void frameResults(boolean frameResults) {
        BlinkReceiptSdk.frameResults = frameResults;
    }

    public static boolean frameResults() {
        return BlinkReceiptSdk.frameResults;
    }

    public static String googleApiKey() {
        return googleApiKey;
    }

    public static void googleApiKey(String value) {
        googleApiKey = value;
    }

    /**
     * Convenience overload whose callback only logs the outcome, for callers that do not need the
     * result.
     */
    public static synchronized void initialize(@Nullable Context context) {
        BlinkReceiptSdk.initialize(context, new InitializeCallback() {
            @Override
            public void onComplete() {
                Timberland.d("sdk initialized from context!");
            }

            @Override
            public void onException(@NonNull Throwable throwable) {
                try {
                    Timberland.e("sdk initialized failed from context: " + throwable);
                } catch (Throwable ex) {
                }
            }
        });
    }

    /**
     * Reads the key from the manifest unless one is already stored, so a key given earlier to the
     * three-argument overload is reused here.
     */
    public static synchronized void initialize(@Nullable Context context, @NonNull InitializeCallback callback) {
        metaFromManifest(context);

        DeviceConfiguration.setup(context);

        if (StringUtils.isNullOrEmpty(licenseKey)) {
            sdkInitialized = false;
            callback.onException(new SdkNotInitializedException("license key not found in your manifest!"));
            return;
        }

        BlinkReceiptSdk.initialize(context, licenseKey, callback);
    }

    /**
     * A null context throws NullPointerException here before any callback runs; every other
     * failure is reported through the callback.
     */
    public static synchronized void initialize(@Nullable Context context, @NonNull String licenseKey, @NonNull InitializeCallback callback) {
        BlinkReceiptCoreSdk.applicationContext(Objects.requireNonNull(context).getApplicationContext());
        DeviceConfiguration.setup(context);
        // Stored before validation, so even an empty key replaces the previous one and a later
        // manifest read will not overwrite it.
        BlinkReceiptSdk.licenseKey = licenseKey;

        if (StringUtils.isNullOrEmpty(licenseKey)) {
            sdkInitialized = false;
            callback.onException(new InvalidLicenceException("license key can not be null or empty!"));
            return;
        }

        // A failed native load still schedules the merchant refresh, license check and scan
        // pruning, so the callback reports failure while background work goes on.
        if (!NativeLibraryLoader.isNativeLibraryLoaded()) {
            sdkInitialized = false;
            Error nativeLibLoadError = NativeLibraryLoader.nativeLibraryLoadError();
            String errorMessage = nativeLibLoadError != null
                    ? nativeLibLoadError.toString()
                    : "Native library not loaded!!!";
            callback.onException(new SdkNotInitializedException(errorMessage));
            BlinkReceiptSdk.callMerchants();
            BlinkReceiptSdk.callLicenseService();
            BlinkReceiptSdk.deleteScansForPastDays();
            return;
        }

        // Example: a measured index of 40 on API 26 enables on-device OCR below; 30, or -1 after
        // an exception, disables it.
        try {
            BlinkReceiptSdk.cpuPowerIndex = BlinkReceiptSdk.powerIndex();
        } catch (Exception exception) {
            Timberland.e(exception);
            BlinkReceiptSdk.cpuPowerIndex = -1f;
        }
        BlinkReceiptSdk.deleteScansForPastDays();
        // Overwrites any manifest or setter value for the field, though with debug on the getter
        // still returns this field.
        onDeviceOcr = Build.VERSION.SDK_INT >= onDeviceMinSdkVersion && BlinkReceiptSdk.cpuPowerIndex >= POWER_INDEX;

        // Repeat call after a successful unlock: reloads the token and unlocks natively again, so
        // a new license key takes effect; this branch does not reload activations.
        if (BlinkReceiptSdk.sdkInitialized) {
            // already initialized
            AccessTokenManager accessTokenManager = AccessTokenManager
                    .getInstance(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext()));
            accessTokenManager.loadAccessToken();

            String licenseeName = BlinkReceiptSdk.licenseeName();
            String nativeError = BlinkReceiptSdk.initializeNative(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext()), licenseKey, licenseeName);
            // Here only a non-empty message counts as failure, whereas the first-time branch below
            // treats any non-null result, even an empty one, as failure.
            if (!StringUtils.isNullOrEmpty(nativeError)) {
                BlinkReceiptSdk.sdkInitialized = false;
                callback.onException(new SdkNotInitializedException(nativeError));
                Timberland.e(nativeError);
                BlinkReceiptSdk.callMerchants();
                BlinkReceiptSdk.callLicenseService();
                return;
            }

            BlinkReceiptSdk.callMerchants();
            BlinkReceiptSdk.callLicenseService();
            callback.onComplete();
            return;
        }

        final AccessTokenManager accessTokenManager = AccessTokenManager
                .getInstance(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext()));
        accessTokenManager.loadAccessToken();

        String nullableLicenseeName = BlinkReceiptSdk.licenseeName();
        // The native call returns null on success and an error message otherwise, which is why its
        // result is checked against null.
        String licensee = BlinkReceiptSdk.initializeNative(BlinkReceiptCoreSdk.applicationContext(), licenseKey, nullableLicenseeName);
        // a non-null result means the native unlock failed
        if (licensee != null) {
            BlinkReceiptSdk.sdkInitialized = false;

            // An empty error message is replaced so the exception always carries text.
            if (StringUtils.isNullOrEmpty(licensee)) {
                licensee = "unable to unlock the sdk (unknown).";
            }

            callback.onException(new SdkNotInitializedException(licensee));
            Timberland.e(licensee);

            BlinkReceiptSdk.callMerchants();
            BlinkReceiptSdk.callLicenseService();
            return;
        }

        // Set before the background work is queued, so initialized() is already true when
        // onComplete runs.
        BlinkReceiptSdk.sdkInitialized = true;
        // Activations are cached only on a first successful unlock, in the background; failures
        // are logged.
        BlinkReceiptSdk.loadPvpActivations(context);
        BlinkReceiptSdk.callMerchants();
        BlinkReceiptSdk.callLicenseService();
        // Called synchronously while the merchant refresh and license check may still be running.
        callback.onComplete();
    }


    @Nullable
    private static native String initializeNative(@NonNull Context context, @NonNull String licenseKey, @Nullable String licenseeName);

    public static synchronized boolean initialized() {
        return BlinkReceiptSdk.sdkInitialized;
    }

    public static String licenseKey() {
        return licenseKey;
    }

    public static String licenseeName() {
        return licenseeName;
    }

    static void loadPvpActivations(Context context) {
        try {
            Tasks.call(ExecutorSupplier.getInstance().io(), () -> {
                ActivationManager.getInstance(context).cache();
                return null;
            }).addOnFailureListener(Timberland::e);
        }catch (Exception exception) {
            Timberland.e(exception);
        }
    }

    /**
     * A null logger throws NullPointerException immediately rather than clearing the current one.
     */
    public static void logger(Logger logger) {
        Timberland.logger(Objects.requireNonNull(logger));
    }

    /**
     * A null context or missing package makes the lookup throw inside the try; the error is
     * logged, appInfo stays null and only the warning at the end is issued.
     */
    @SuppressWarnings("ConstantConditions")
    private static void metaFromManifest(@Nullable Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(Objects.requireNonNull(BlinkReceiptCoreSdk.packageName(context)), PackageManager.GET_META_DATA);
        } catch (Exception exception) {
            Timberland.e(exception);
        }

        // Boolean flags are applied on every call and overwrite earlier setter values; a meta-data
        // entry of another type is ignored.
        if (appInfo != null && appInfo.metaData != null) {
            Object autoConfig = appInfo.metaData.get(AUTO_CONFIGURATION_PROPERTY);
            if (autoConfig instanceof Boolean) {
                BlinkReceiptSdk.autoConfiguration = (Boolean) autoConfig;
            }

            Object networkOffline = appInfo.metaData.get(NETWORK_OFFLINE_KEY_PROPERTY);
            if (networkOffline instanceof Boolean) {
                BlinkReceiptSdk.networkOffline((Boolean) networkOffline);
            }

            Object debugRecognizer = appInfo.metaData.get(RECOGNIZER_DEBUG_KEY_PROPERTY);
            if (debugRecognizer instanceof Boolean) {
                debug((Boolean) debugRecognizer);
            }

            Object frameResults = appInfo.metaData.get(FRAME_RESULTS_KEY_PROPERTY);
            if (frameResults instanceof Boolean) {
                BlinkReceiptSdk.frameResults = (Boolean) frameResults;
            }

            Object onDeviceProp = appInfo.metaData.get(DEVICE_OCR_KEY_PROPERTY);
            if (onDeviceProp instanceof Boolean) {
                BlinkReceiptSdk.onDeviceOcr = (Boolean) onDeviceProp;
            }

            // String values are filled only while the field is still null, so a value set through
            // a setter before initialize wins; e.g. webApiKey("a") followed by a manifest value
            // "b" keeps "a".
            if (BlinkReceiptSdk.licenseKey == null) {
                Object license = appInfo.metaData.get("com.microblink.LicenseKey");
                if (license instanceof String) {
                    BlinkReceiptSdk.licenseKey = (String) license;
                }
            }

            if (BlinkReceiptSdk.webApiKey == null) {
                Object webApiKey = appInfo.metaData.get(WEB_API_KEY_PROPERTY);
                if (webApiKey instanceof String) {
                    BlinkReceiptSdk.webApiKey = (String) webApiKey;
                }
            }

            if (licenseeName == null) {
                Object license = appInfo.metaData.get(LICENSEE_NAME_KEY_PROPERTY);
                if (license instanceof String) {
                    licenseeName = (String) license;
                }
            }

            if (BlinkReceiptSdk.googleApiKey == null) {
                Object key = appInfo.metaData.get(GOOGLE_API_KEY_PROPERTY);
                if (key instanceof String) {
                    BlinkReceiptSdk.googleApiKey = (String) key;
                }
            }

            if (BlinkReceiptSdk.yelpApiKey == null) {
                Object key = appInfo.metaData.get(YELP_API_KEY_PROPERTY);
                if (key instanceof String) {
                    BlinkReceiptSdk.yelpApiKey = (String) key;
                }
            }

            if (BlinkReceiptSdk.productIntelligenceKey == null) {
                Object key = appInfo.metaData.get("com.microblink.ProductIntelligence");
                if (key instanceof String) {
                    BlinkReceiptSdk.productIntelligenceKey = (String) key;
                }
            }

            if (BlinkReceiptSdk.clientUserId == null) {
                Object key = appInfo.metaData.get("com.microblink.ClientUserId");
                if (key instanceof String) {
                    BlinkReceiptSdk.clientUserId = (String) key;
                }
            }

        } else {
            Timberland.w("unable to find application info or meta data");
        }
    }

    public static void networkOffline(boolean offline) {
        BlinkReceiptCoreSdk.networkOffline(offline);
    }

    public static boolean networkOffline() {
        return BlinkReceiptCoreSdk.networkOffline();
    }

    /**
     * Fixed answer; no setting or state is consulted.
     */
    static boolean ocrCorrections() {
        return false;
    }

    public static void onDeviceOcr(boolean enable) {
        BlinkReceiptSdk.onDeviceOcr = enable;
    }

    /**
     * Outside debug mode the stored flag, including manifest and setter values, is ignored and
     * availability is recomputed from the OS level and power index.
     */
    public static boolean onDeviceOcr() {
        if (debug) {
            return BlinkReceiptSdk.onDeviceOcr;
        }

        return Build.VERSION.SDK_INT >= onDeviceMinSdkVersion && BlinkReceiptSdk.cpuPowerIndex >= POWER_INDEX;
    }

    @Nullable
    public static String packageName() {
        // Throws NullPointerException until initialize has stored the application context.
        return BlinkReceiptCoreSdk.packageName(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext()));
    }

    private static native float powerIndex();

    public static String productIntelligenceKey() {
        return productIntelligenceKey;
    }

    public static void productIntelligenceKey(String key) {
        BlinkReceiptSdk.productIntelligenceKey = key;
    }

    static boolean releaseMemoryOnTerminate() {
        return false;
    }

    static boolean reserveMemoryOnStart() {
        return false;
    }

    public static ScanType scanType() {
        return BlinkReceiptSdk.scanType;
    }

    /**
     * Synchronized with initialize, but the getter is not, so readers rely on the reference write
     * alone.
     */
    synchronized public static void scanType(@NonNull ScanType type) {
        BlinkReceiptSdk.scanType = type;
    }

    /**
     * Without the native library (not loaded, as here) there is nothing to release, and calling the
     * native method would throw UnsatisfiedLinkError.
     */
    public static void terminate() {
        if (NativeLibraryLoader.isNativeLibraryLoaded()) {
            terminateNative();
        }
    }

    private native static void terminateNative();

    @Nullable
    public static String versionCode(Context context) {
        try {
            // Reads a bundled string resource; a lookup failure is logged and yields null instead
            // of throwing.
            return context.getString(R.string.recognizer_app_version_code);
        } catch (Exception ex) {
            Timberland.e(ex);
            return null;
        }
    }

    @Nullable
    public static String versionName(Context context) {
        try {
            // This value is sent as the SDK version in the license claims; null when the resource
            // lookup fails.
            return context.getString(R.string.recognizer_app_version_name);

        } catch (Exception ex) {
            Timberland.e(ex);
            return null;
        }
    }

    public static String webApiKey() {
        return BlinkReceiptSdk.webApiKey;
    }

    public static void webApiKey(String key) {
        BlinkReceiptSdk.webApiKey = key;
    }

    public static String yelpApiKey() {
        return BlinkReceiptSdk.yelpApiKey;
    }

    public static void yelpApiKey(String input) {
        BlinkReceiptSdk.yelpApiKey = input;
    }
}
