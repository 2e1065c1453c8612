/*
 * This is the Android application class, and it boots the app in a fixed order. Firebase and the
 * context holders are set before super.onCreate. After super.onCreate, onCreate initializes Joda
 * time and the native loader, overrides a font, starts React Native and turns debug mode off.
 * initializeReact fills the two static fields, which the getters and appResumedTrigger read later.
 * clearApplicationData wipes preferences and files on disk through the recursive deleteFile
 * helper.
 */
package com.cyvinex.consumerscan;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.cyvinex.consumerscan.react.QuestionPackage;
import com.cyvinex.consumerscan.utils.TypefaceUtil;
import com.google.firebase.FirebaseApp;
import com.masteratul.exceptionhandler.ReactNativeExceptionHandlerPackage;
import com.microblink.BlinkReceiptSdk;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;

import org.pgsqlite.SQLitePluginPackage;

import timber.log.Timber;

public class ConsumerScan extends MultiDexApplication implements ReactApplication {
    /**
     * Static, so every caller shares one instance; it stays null until initializeReact runs from
     * onCreate.
     */
    private static ReactInstanceManager mReactInstanceManager = null;
    private static ReactRootView mReactRootView = null;

    /**
     * Serves the ReactApplication contract only; initializeReact builds its own manager with two
     * more packages (SQLite and the exception handler) beyond the two listed here.
     */
    private final ReactNativeHost mReactNativeHost =
            new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    return Arrays.asList(
                            new MainReactPackage(),
                            new QuestionPackage()
                    );
                }

            };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        FirebaseApp.initializeApp(ConsumerScan.this);
        CSSession.setContext(getApplicationContext());
        AppContextHolder.setContext(getApplicationContext());
        super.onCreate();
        JodaTimeAndroid.init(this);

        // Must run before initializeReact, because React Native loads its native libraries through
        // SoLoader.
        SoLoader.init(this, false);
        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/arial.ttf");
        /* loading the react instance on OnCreate*/
        initializeReact();
        /* Debug mode is always switched off when the app starts */

        if (CSPreference.isInDebugMode()) {
            CSPreference.setInDebugMode(false);
        }

    }

    /**
     * With developer support off, the JS comes from the bundled asset "index.android.bundle"
     * rather than a dev server, and the manager starts in BEFORE_CREATE. The root view then starts
     * the "ConsumerScan" JS component with no initial props.
     */
    void initializeReact() {
        mReactRootView = new ReactRootView(getApplicationContext());
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(this)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new QuestionPackage())
                .addPackage(new SQLitePluginPackage())
                .addPackage(new ReactNativeExceptionHandlerPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .build();

        mReactRootView.startReactApplication(mReactInstanceManager, "ConsumerScan", null);
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    /**
     * Clears preferences first, then removes every entry in the app's data directory (the parent
     * of the cache dir) except "lib". For example, with cache, databases and lib present, the
     * first two are emptied and lib is kept. Finally it runs pm clear on the package; an
     * IOException there is only logged.
     */
    public void clearApplicationData() {
        Timber.d("Clearing database");
        CSPreference.clearSharedPreference();

        File cacheDirectory = getCacheDir();
        File applicationDir = new File(cacheDirectory.getParent());
        if (applicationDir.exists()) {
            String[] fileNames = applicationDir.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib")) {
                    Timber.d("Deleting files" + fileName);
                    deleteFile(new File(applicationDir, fileName));
                }
            }
        }

        try {
            Runtime.getRuntime().exec("pm clear com.cyvinex.consumerscan");
        } catch (IOException e) {
            e.printStackTrace();
            Timber.d(e.getMessage());
        }
    }

    /**
     * Recurses into directories and deletes only plain files, so a directory itself is left in
     * place. It returns true only if every file below it was deleted, and true for null.
     */
    public static boolean deleteFile(File file) {
        Timber.d("Deleting files");
        boolean deletedAllFiles = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                // A single false result below makes the whole call return false, but the loop
                // keeps deleting the remaining children.
                for (int i = 0; i < children.length; i++) {
                    Timber.d("Deleting file" + children[i]);
                    boolean success = deleteFile(new File(file, children[i]));
                    if (!success) {
                        deletedAllFiles = false;
                    }
                }
            } else {
                deletedAllFiles = file.delete();
            }
        }
        return deletedAllFiles;
    }

    /**
     * Requires initializeReact to have run; sends "appResumedEvent" with an empty-string payload
     * to JS listeners, and quietly skips while the React context is not yet created.
     */
    public void appResumedTrigger() {
        if (mReactInstanceManager.getCurrentReactContext() != null) {
            mReactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("appResumedEvent", "");
        }
        Timber.d("AppResumed Event");
    }

    @Override
    public void onTerminate() {
        // Shuts the BlinkReceipt SDK down before the framework's own termination.
        BlinkReceiptSdk.terminate();
        super.onTerminate();
    }
}
