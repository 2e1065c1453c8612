/*
 * Exposes the retailer's stored credentials, orders and scraping script as Play services Tasks by
 * running each AmazonService call on the shared io executor. The constructor keeps the application
 * context and creates AmazonServiceImpl, which loads its encrypted preferences in the background
 * and reports through the InitializeCallback. Calls that reach the preferences before that
 * callback's onComplete get the service's failure defaults: false, null or an empty map. Some
 * methods return Tasks.call results directly, while others bridge through a TaskCompletionSource
 * so that a rejected submission also ends up as a failed task.
 */
package com.microblink.internal.services.amazon;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.microblink.AmazonCredentials;
import com.microblink.core.InitializeCallback;
import com.microblink.core.Retailer;
import com.microblink.internal.services.AccountLinkingService;
import com.microblink.internal.services.AccountLinkingServiceImpl;

import java.util.Map;

import static com.google.android.gms.tasks.Tasks.call;
import static com.microblink.BlinkReceiptSdk.versionName;
import static com.microblink.core.Timberland.e;
import static com.microblink.core.internal.ExecutorSupplier.getInstance;
import static java.util.Objects.requireNonNull;

public final class AmazonRepository {

  private final AmazonService service;
  private final Context context;

  /**
   * The application context is kept so the repository does not hold on to a shorter-lived context
   * passed by the caller.
   */
  public AmazonRepository(final Context context, final InitializeCallback callback) {
    this.context = requireNonNull(context).getApplicationContext();
    service = new AmazonServiceImpl(this.context, callback);
  }

  /**
   * The lambda has no try block, so an exception thrown by the service makes the returned task
   * fail instead of yielding false.
   */
  public Task<Boolean> applyCredentials(final AmazonCredentials credentials) {
    return call(getInstance().io(),
                () -> service.applyCredentials(credentials));
  }

  @SuppressWarnings ("UnusedReturnValue")
  public Task<Boolean> clearCredentials() {
    // Exceptions are caught inside the lambda, so this task succeeds with false rather than
    // failing.
    return call(getInstance().io(), () -> {
      try {
        return service.clearCredentials();
      } catch (final Exception e) {
        e(e);
        return false;
      }
    });
  }

  @SuppressWarnings ("UnusedReturnValue")
  public Task<Boolean> clearOrders() {
    return call(getInstance().io(), service::clearOrders);
  }

  public Task<AmazonCredentials> credentials() {
    return call(getInstance().io(), service::credentials);
  }

  /**
   * A fresh AccountLinkingServiceImpl is built for each report, with error type and page number
   * fixed at 0. If versionName returns null, requireNonNull throws, and the caught exception's
   * text becomes the task result.
   */
  public Task<String> error(final String html,
                                          final String errorMessage) {
    return call(getInstance().io(), () -> {
      try {
        final AccountLinkingService service = new AccountLinkingServiceImpl();
        return service.error(Retailer.AMAZON.bannerId(),
                             errorMessage,
                             0,
                             html,
                             0,
                             requireNonNull(versionName(context)));
      } catch (final Exception e) {
        e(e);
        return e.toString();
      }
    });
  }

  /**
   * The inner lambda turns service exceptions into a null result, so a script that cannot be
   * loaded arrives as a successful null. The failure listener and the outer catch handle errors
   * that escape the lambda, such as a rejected submission to the executor.
   */
  public Task<String> javaScript() {
    final TaskCompletionSource<String> taskCompletionSource =
            new TaskCompletionSource<>();
    try {
      call(getInstance().io(), () -> {
        try {
          return service.javaScript();
        } catch (final Exception e) {
          e(e);
          return null;
        }
      }).addOnSuccessListener(response -> {
        try {
          taskCompletionSource.setResult(response);
        } catch (final Exception e) {
          e(e);
          taskCompletionSource.setException(e);
        }
      }).addOnFailureListener(error -> {
        e(error);
        taskCompletionSource.setException(error);
      });
    } catch (final Exception e) {
      e(e);
      taskCompletionSource.setException(e);
    }
    return taskCompletionSource.getTask();
  }

  public Task<Boolean> storeOrders(final AmazonCredentials credentials,
                                   final Map<String, String> orders) {
    final TaskCompletionSource<Boolean> taskCompletionSource =
            new TaskCompletionSource<>();
    try {
      // The work goes straight to the executor, and the outcome is set on the completion source; a
      // throwing service call sets the exception instead.
      getInstance().io().execute(() -> {
        try {
          taskCompletionSource.setResult(service.applyStoredOrders(credentials,
                                                                   orders));
        } catch (final Exception e) {
          e(e);
          taskCompletionSource.setException(e);
        }
      });
    } catch (final Exception e) {
      e(e);
      taskCompletionSource.setException(e);
    }

    return taskCompletionSource.getTask();
  }

  public Task<Map<String, String>> storedOrders(
          final AmazonCredentials credentials) {
    final TaskCompletionSource<Map<String, String>> taskCompletionSource =
            new TaskCompletionSource<>();
    try {
      // The same pattern as storeOrders: the service result is set on success, or the exception on
      // failure.
      getInstance().io().execute(() -> {
        try {
          taskCompletionSource.setResult(service.storedOrders(credentials));
        } catch (final Exception e) {
          e(e);
          taskCompletionSource.setException(e);
        }
      });
    } catch (final Exception e) {
      e(e);
      taskCompletionSource.setException(e);
    }

    return taskCompletionSource.getTask();
  }
}
