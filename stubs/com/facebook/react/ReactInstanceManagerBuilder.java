// Stand-in for React Native: com.facebook.react:react-android is not served by Maven Central and its native runtime cannot run here.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {

  private final List<ReactPackage> mPackages = new ArrayList<>();
  private Application mApplication;

  ReactInstanceManagerBuilder() {
  }

  public ReactInstanceManagerBuilder setApplication(Application application) {
    mApplication = application;
    return this;
  }

  public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
    return this;
  }

  public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
    return this;
  }

  public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
    mPackages.add(reactPackage);
    return this;
  }

  public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
    return this;
  }

  public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
    return this;
  }

  /**
   * Unlike React Native, which rejects a missing application, this builds without checks; the
   * bundle, module path, developer-support and lifecycle settings are dropped.
   */
  public ReactInstanceManager build() {
    return new ReactInstanceManager(mApplication, mPackages);
  }
}
