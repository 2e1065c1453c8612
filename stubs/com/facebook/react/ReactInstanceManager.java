// Stand-in for React Native: com.facebook.react:react-android is not served by Maven Central and its native runtime cannot run here.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the packages it was built with. createReactContextInBackground() builds the context at once
 * on the calling thread (no JS bundle is loaded): it makes a ReactApplicationContext, registers the
 * native modules of every package on it and makes it current. A listener added once the context
 * exists is told at once.
 */
public class ReactInstanceManager {

  public interface ReactInstanceEventListener {

    void onReactContextInitialized(ReactContext context);
  }

  private final Application mApplication;
  private final List<ReactPackage> mPackages;
  private volatile ReactContext mCurrentReactContext;

  ReactInstanceManager(Application application, List<ReactPackage> packages) {
    mApplication = application;
    mPackages = new ArrayList<>(packages);
  }

  public static ReactInstanceManagerBuilder builder() {
    return new ReactInstanceManagerBuilder();
  }

  public void createReactContextInBackground() {
    ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
    List<NativeModule> nativeModules = new ArrayList<>();
    for (ReactPackage reactPackage : mPackages) {
      nativeModules.addAll(reactPackage.createNativeModules(reactContext));
    }
    reactContext.registerNativeModules(nativeModules);
    mCurrentReactContext = reactContext;
  }

  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    // The context is created at start, before any listener is added: it is told at once.
    if (mCurrentReactContext != null) {
      listener.onReactContextInitialized(mCurrentReactContext);
    }
  }
}
