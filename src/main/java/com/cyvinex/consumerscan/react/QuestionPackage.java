/*
 * Registers the "Questions" native module with React Native. createNativeModules returns one new
 * QuestionModule for the given context, and no view managers are supplied.
 */
package com.cyvinex.consumerscan.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuestionPackage implements ReactPackage {

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modulesList = new ArrayList<>();
    // Each call builds a new module whose constructor replaces the static context that
    // QuestionModule uses.
    modulesList.add(new QuestionModule(reactContext));
    return modulesList;
  }
}
