// Stand-in for React Native: com.facebook.react:react-android is not served by Maven Central and its native runtime cannot run here.
package com.facebook.react.bridge;

/** The JS host passes its own implementation and reads what was resolved or rejected. */
public interface Promise {

  void resolve(Object value);

  void reject(String code, String message);

  void reject(Throwable throwable);
}
