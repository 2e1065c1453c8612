// Stand-in for React Native: com.facebook.react:react-android is not served by Maven Central and its native runtime cannot run here.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hook for the JS host (the real JS bundle cannot run here): addJSEventListener(listener) hears
 * every event emitted through getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
 * .emit(eventName, data) on this context, as listener.onEvent(eventName, data), at once on the
 * emitting thread. Native modules created by the packages are found with getNativeModule(Class).
 */
public class ReactContext extends ContextWrapper {

  /** The JS host's listener for events sent to JS. */
  public interface JSEventListener {

    void onEvent(String eventName, Object data);
  }

  private final List<JSEventListener> mJSEventListeners = new CopyOnWriteArrayList<>();
  private final List<NativeModule> mNativeModules = new CopyOnWriteArrayList<>();
  private final DeviceEventManagerModule.RCTDeviceEventEmitter mDeviceEventEmitter =
      new DeviceEventManagerModule.RCTDeviceEventEmitter() {
        @Override
        public void emit(String eventName, Object data) {
          for (JSEventListener listener : mJSEventListeners) {
            listener.onEvent(eventName, data);
          }
        }
      };

  public ReactContext(Context base) {
    super(base);
  }

  public void addJSEventListener(JSEventListener listener) {
    mJSEventListeners.add(listener);
  }

  /** Called by ReactInstanceManager with the modules of every package. */
  public void registerNativeModules(List<NativeModule> nativeModules) {
    mNativeModules.addAll(nativeModules);
  }

  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    for (NativeModule module : mNativeModules) {
      if (nativeModuleInterface.isInstance(module)) {
        return nativeModuleInterface.cast(module);
      }
    }
    return null;
  }

  /** Only RCTDeviceEventEmitter is served. */
  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(mDeviceEventEmitter);
  }
}
