// Stand-in for React Native: com.facebook.react:react-android is not served by Maven Central and its native runtime cannot run here.
package com.facebook.react.bridge;

/** The JS host passes its own implementation and reads the arguments it was invoked with. */
public interface Callback {

  void invoke(Object... args);
}
