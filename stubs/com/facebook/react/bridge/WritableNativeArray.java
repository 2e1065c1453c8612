// Stand-in for React Native: com.facebook.react:react-android is not served by Maven Central and its native runtime cannot run here.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements WritableArray {

  private final List<Object> mValues = new ArrayList<>();

  public WritableNativeArray() {
  }

  @Override
  public ArrayList<Object> toArrayList() {
    return new ArrayList<>(mValues);
  }

  @Override
  public void pushString(String value) {
    mValues.add(value);
  }
}
