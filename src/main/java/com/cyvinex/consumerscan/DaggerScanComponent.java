/*
 * Builds the dependency graph as nested component classes, starting from
 * DaggerScanComponentBuilder, which needs an app module before build(). Each b() returns a builder
 * whose build() makes an application-level component holding a lazily created, lock-guarded
 * singleton. That component hands out activity builders, activity components hand out fragment
 * builders, and fragment components reuse the activity's a() result. A separate view-model
 * component maps EditSummaryViewModel's class name to a provider that creates a new instance on
 * every get(). All three inject methods are empty, so no fields are set on the app, activity or
 * fragment.
 */
package com.cyvinex.consumerscan;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.cyvinex.consumerscan.editSummary.summary.EditSummaryActivity;
import com.cyvinex.consumerscan.editSummary.summary.EditSummaryArticleFragment;
import com.cyvinex.consumerscan.editSummary.summary.EditSummaryRepository;
import com.cyvinex.consumerscan.editSummary.summary.EditSummaryViewModel;
import com.cyvinex.consumerscan.editSummary.summary.EditSummaryViewModelKeyProvider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class DaggerScanComponent extends ApplicationComponentBase {

  /**
   * Read by the activity component through ja.b_2.a and by the view-model component through
   * ja.c_2.a.
   */
  private final ja.a_2 appModule;

  private DaggerScanComponent(ja.a_2 appModule) {
    this.appModule = appModule;
  }

  public static DaggerScanComponentBuilder builder() {
    return new DaggerScanComponentBuilder();
  }

  /**
   * Each call returns a new builder, and each build() on it makes a separate
   * ApplicationComponentImpl with its own singleton slot.
   */
  @Override
  public ga.b_2 b() {
    return new ActivityComponentBuilderImpl();
  }

  @Override
  public void inject(ConsumerScan app) {
  }

  private final class ApplicationComponentImpl extends ActivityComponentBase {
    /**
     * Holds a la.b_2 instance until the first getOrCreateSingleton call replaces it; any other
     * value means creation already happened.
     */
    private volatile Object singletonInstance = new la.b_2();

    /**
     * Double-checked locking: the lock is the placeholder object itself, so all threads that saw
     * it wait on the same monitor, and the re-read inside stops a second ia.c_2.a call after the
     * first thread has stored its value.
     */
    private Object getOrCreateSingleton() {
      Object local = singletonInstance;
      if (local instanceof la.b_2) {
        synchronized (local) {
          local = singletonInstance;
          if (local instanceof la.b_2) {
            local = ia.c_2.a();
            singletonInstance = la.a_2.a(singletonInstance, local);
          }
        }
      }
      return local;
    }

    @Override
    public da.a_2 a() {
      // The cast fails with ClassCastException if the stored singleton is not a da.a_2.
      return (da.a_2) getOrCreateSingleton();
    }

    @Override
    public ga.a_2 b() {
      return new EditSummaryActivityComponentBuilder();
    }

    private final class EditSummaryViewModelComponentBuilder implements ga.d_2 {
      private SavedStateHandle handle;

      @Override
      public EditSummaryViewModelComponentBuilder a(
          SavedStateHandle handle) {
        this.handle = la.c_2.b(handle);
        return this;
      }

      /**
       * a(handle) must come first; build() passes the stored handle and its class to la.c_2.a
       * before creating the component.
       */
      @Override
      public ViewModelComponentBase build() {
        la.c_2.a(handle, SavedStateHandle.class);
        return new EditSummaryViewModelComponent(handle);
      }
    }

    private final class EditSummaryActivityComponentBuilder implements ga.a_2 {
      private Activity activity;

      @Override
      public EditSummaryActivityComponentBuilder a(Activity activity) {
        this.activity = la.c_2.b(activity);
        return this;
      }

      @Override
      public BaseSummaryComponent build() {
        la.c_2.a(activity, Activity.class);
        return new EditSummaryActivityComponent(activity);
      }
    }

    private final class EditSummaryViewModelComponent extends ViewModelComponentBase {

      /**
       * Filled on first use without a lock; if two threads race, each builds a
       * SwitchingProvider(0), and both behave the same because the provider keeps only its id.
       */
      private volatile Provider<EditSummaryViewModel> editSummaryViewModelProvider;

      /**
       * The handle is accepted but not stored; nothing in this component reads it.
       */
      private EditSummaryViewModelComponent(SavedStateHandle handle) {

      }

      @Override
      public Map<String, Provider<ViewModel>> a() {
        // The key is the view model's fully qualified class name; the raw Provider cast lets the
        // typed provider sit in a Map of Provider<ViewModel>.
        return Collections.singletonMap("com.cyvinex.consumerscan.editSummary.summary.EditSummaryViewModel", (Provider) getEditSummaryViewModelProvider());
      }

      private Provider<EditSummaryViewModel> getEditSummaryViewModelProvider() {
        Provider<EditSummaryViewModel> result = editSummaryViewModelProvider;
        if (result == null) {
          // Id 0 selects the EditSummaryViewModel branch in SwitchingProvider.get().
          result = new SwitchingProvider<EditSummaryViewModel>(0);
          editSummaryViewModelProvider = result;
        }
        return result;
      }

      private EditSummaryViewModel createEditSummaryViewModel() {
        // Each call builds a new view model with a new repository; nothing here caches either one.
        return new EditSummaryViewModel(new EditSummaryRepository(), ja.c_2.a(appModule));
      }

      private final class SwitchingProvider<T> implements Provider<T> {
        private final int id;

        SwitchingProvider(int id) {
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // For id 0 each get() builds a new instance; any other id, for example
          // SwitchingProvider(1).get(), throws AssertionError.
          switch (id) {
            case 0: // com.cyvinex.consumerscan.editSummary.summary.EditSummaryViewModel
            return (T) createEditSummaryViewModel();

            default: throw new AssertionError(id);
          }
        }
      }
    }

    private final class EditSummaryActivityComponent extends BaseSummaryComponent {
      private EditSummaryActivityComponent(Activity activity) {

      }

      @Override
      public ha.a_2.c_2 a() {
        // Passes the ja.b_2.a value, the single view-model key, a new view-model component builder
        // and two empty sets; every call makes a fresh builder.
        return ha.b_2.a(
                ja.b_2.a(appModule), getViewModelKeys(), new EditSummaryViewModelComponentBuilder(), Collections.emptySet(), Collections.emptySet());
      }

      @Override
      public ga.c_2 c() {
        return new EditSummaryFragmentComponentBuilder();
      }

      /**
       * Empty: the activity receives nothing.
       */
      @Override
      public void injectActivity(EditSummaryActivity arg0) {
      }

      private final class EditSummaryFragmentComponentBuilder implements ga.c_2 {
        private Fragment fragment;

        @Override
        public EditSummaryFragmentComponentBuilder a(Fragment fragment) {
          this.fragment = la.c_2.b(fragment);
          return this;
        }

        @Override
        public FragmentComponentBase build() {
          la.c_2.a(fragment, Fragment.class);
          return new EditSummaryFragmentComponent(fragment);
        }
      }

      private final class EditSummaryFragmentComponent extends FragmentComponentBase {
        private EditSummaryFragmentComponent(Fragment fragment) {

        }

        @Override
        public ha.a_2.c_2 a() {
          // Fragments delegate to the activity component, so every call rebuilds the result
          // through the outer a().
          return EditSummaryActivityComponent.this.a();
        }

        @Override
        public void injectFragment(EditSummaryArticleFragment arg0) {
        }
      }

      public Set<String> getViewModelKeys() {
        // The key set holds exactly one value, taken from
        // EditSummaryViewModelKeyProvider.getProvidedKey().
        return Collections.singleton(EditSummaryViewModelKeyProvider.getProvidedKey());
      }
    }
  }

  private final class ActivityComponentBuilderImpl implements ga.b_2 {
    @Override
    public ActivityComponentBase build() {
      return new ApplicationComponentImpl();
    }
  }

  public static final class DaggerScanComponentBuilder {
    private ja.a_2 appModule;

    private DaggerScanComponentBuilder() {
    }

    public DaggerScanComponentBuilder setAppModule(ja.a_2 appModule) {
      this.appModule = la.c_2.b(appModule);
      return this;
    }

    /**
     * setAppModule must run first; build() passes the stored module and its class to la.c_2.a and
     * then wraps the module in a new component.
     */
    public ApplicationComponentBase build() {
      la.c_2.a(appModule, ja.a_2.class);
      return new DaggerScanComponent(appModule);
    }
  }
}
