// Stand-in for React Native: com.facebook.react:react-android is not served by Maven Central and its native runtime cannot run here.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {

  boolean hasKey(String name);

  int getInt(String name);

  ReadableMap getMap(String name);

  HashMap<String, Object> toHashMap();
}
