// Stand-in for React Native: com.facebook.react:react-android is not served by Maven Central and its native runtime cannot run here.
package com.facebook.react;

public interface ReactApplication {

  ReactNativeHost getReactNativeHost();
}
