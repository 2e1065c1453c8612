// Stand-in for React Native: com.facebook.react:react-android is not served by Maven Central and its native runtime cannot run here.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the packages it was built with. createReactContextInBackground() builds the context at once
 * on the calling thread (no JS bundle is loaded): it makes a ReactApplicationContext, registers the
 * native modules of every package on it, makes it current and tells the ReactInstanceEventListeners.
 */
public class ReactInstanceManager {

  public interface ReactInstanceEventListener {

    void onReactContextInitialized(ReactContext context);
  }

  private final Application mApplication;
  private final List<ReactPackage> mPackages;
  private final List<ReactInstanceEventListener> mReactInstanceEventListeners =
      new CopyOnWriteArrayList<>();
  private final LifecycleState mLifecycleState;
  private volatile ReactContext mCurrentReactContext;

  ReactInstanceManager(Application application, List<ReactPackage> packages,
      LifecycleState initialLifecycleState) {
    mApplication = application;
    mPackages = new ArrayList<>(packages);
    mLifecycleState = initialLifecycleState;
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
    for (ReactInstanceEventListener listener : mReactInstanceEventListeners) {
      listener.onReactContextInitialized(reactContext);
    }
  }

  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    mReactInstanceEventListeners.add(listener);
  }
}
