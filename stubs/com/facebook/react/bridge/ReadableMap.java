// Stand-in for React Native: com.facebook.react:react-android is not served by Maven Central and its native runtime cannot run here.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {

  HashMap<String, Object> toHashMap();
}
