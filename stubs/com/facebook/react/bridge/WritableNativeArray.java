// Stand-in for React Native: com.facebook.react:react-android is not served by Maven Central and its native runtime cannot run here.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements WritableArray {

  private final List<Object> mValues = new ArrayList<>();

  public WritableNativeArray() {
  }

  /** Nested maps and arrays come back as HashMap and ArrayList. */
  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> arrayList = new ArrayList<>();
    for (Object value : mValues) {
      if (value instanceof ReadableMap) {
        value = ((ReadableMap) value).toHashMap();
      } else if (value instanceof ReadableArray) {
        value = ((ReadableArray) value).toArrayList();
      }
      arrayList.add(value);
    }
    return arrayList;
  }

  @Override
  public void pushString(String value) {
    mValues.add(value);
  }
}
