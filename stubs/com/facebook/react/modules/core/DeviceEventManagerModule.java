// Stand-in for React Native: com.facebook.react:react-android is not served by Maven Central and its native runtime cannot run here.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {

  /** Got from ReactContext.getJSModule; emit hands (eventName, data) to the context's JSEventListeners. */
  public interface RCTDeviceEventEmitter {

    void emit(String eventName, Object data);
  }
}
