/*
 * Persists the retailer account's credentials and a per-email map of order entries in encrypted
 * SharedPreferences, and supplies the decrypted scraping script. The constructor loads the
 * preferences on the io executor and assigns the field from the success listener before signalling
 * the callback. Until then, every preference access throws inside requireNonNull and falls back to
 * its method's default. Orders for all emails share one key, stored as JSON mapping email to a
 * key-to-value map. javaScript compares the remote Last-Modified time with a cached timestamp,
 * downloads and decrypts the script when it is newer or either time is unknown, and writes the
 * plaintext to the files directory. It falls back to that cached file, then to an encrypted
 * bundled asset.
 */
package com.microblink.internal.services.amazon;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.microblink.AmazonCredentials;
import com.microblink.core.InitializeCallback;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.services.ScriptRemoteService;
import com.microblink.internal.EncryptedStorageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Response;

import static com.google.android.gms.tasks.Tasks.call;
import static com.microblink.core.AESCrypt.decrypt;
import static com.microblink.core.Timberland.d;
import static com.microblink.core.Timberland.e;
import static com.microblink.core.internal.DateUtils.parseDateTime;
import static com.microblink.core.internal.ExecutorSupplier.getInstance;
import static com.microblink.core.internal.IOUtils.tryReadStream;
import static com.microblink.core.internal.SecureMasks.token;
import static com.microblink.core.internal.SerializationUtils.gson;
import static com.microblink.core.internal.StringUtils.isNullOrEmpty;
import static com.microblink.core.internal.services.ServiceGenerator.createService;
import static com.microblink.core.internal.services.ServiceGenerator.createSingleTryService;
import static com.microblink.core.internal.services.ServiceGenerator.errorMessage;
import static com.microblink.internal.services.amazon.AmazonUtils.storedOrdersType;
import static java.util.Objects.requireNonNull;

final class AmazonServiceImpl implements AmazonService {
  /**
   * The bundled copy is encrypted and is decrypted with the same token() as the downloaded script.
   */
  private static final String ASSETS_FILE = "microblink/amazon-scrape.alp";
  private static final String AMAZON_SHARED_PREFERENCES =
          "com.microblink.digital.Amzn";
  private static final String EMAIL_KEY = "EMAIL";
  private static final String PASSWORD_KEY = "PASSWORD";
  private static final String STORED_ORDERS_KEY = "STORED_ORDERS";
  private static final String LAST_MODIFIED = "LAST_MODIFIED";
  /**
   * Null until the constructor's success listener assigns it; every method wraps access in
   * requireNonNull so use before loading goes to its catch block.
   */
  private SharedPreferences sharedPreferences;
  private final Context context;
  /**
   * Name of the plaintext script cache under getFilesDir(), which is separate from the encrypted
   * asset path above.
   */
  public static final String FILE_NAME = "amazon-scrape.alp";

  public AmazonServiceImpl(final Context context, final InitializeCallback callback) {
    this.context = requireNonNull(context).getApplicationContext();
    try {
      // EncryptedStorageLoader is used as the Callable, so the preferences are opened off the main
      // thread; listeners registered without an executor run on the main thread.
      call(getInstance().io(),
                  new EncryptedStorageLoader(context,
                                             AMAZON_SHARED_PREFERENCES))
              .addOnSuccessListener(sharedPreferences -> {
                this.sharedPreferences = sharedPreferences;
                callback.onComplete();
              }).addOnFailureListener((exception) -> {
        e(exception);
        callback.onException(exception);
      });
    } catch (Exception e) {
      // A synchronous failure, such as the executor rejecting the work, is also reported to the
      // callback, so initialization always ends in one callback or the other.
      e(e);
      callback.onException(e);
    }
  }

  private void cacheLastModified(final long dateLong) {
    try {
      final SharedPreferences.Editor editor =
              requireNonNull(sharedPreferences).edit()
                      .putLong(LAST_MODIFIED, dateLong);
      // commit() writes synchronously and its boolean result is ignored here.
      editor.commit();
    } catch (Exception e) {
      e(e);
    }
  }

  private Date cachedLastModified() {
    try {
      final long lastModified =
              requireNonNull(sharedPreferences).getLong(LAST_MODIFIED,
                                                        -1L);
      // -1 is the "absent" sentinel, so a missing key yields null and forces javaScript to
      // download again.
      return lastModified != -1L ? new Date(lastModified) : null;
    } catch (final Exception e) {
      e(e);
      return null;
    }
  }

  private void clearLastModified() {
    try {
      final SharedPreferences.Editor editor =
              requireNonNull(sharedPreferences).edit().remove(LAST_MODIFIED);
      editor.commit();
    } catch (final Exception e) {
      e(e);
    }
  }

  /**
   * Only the Last-Modified header of the response is used; any failure, whether an HTTP error, a
   * missing header or an exception, returns null, which javaScript treats as unknown and which
   * triggers a download.
   */
  private Date lastModified() {
    try {
      final Response<Void> response =
              createSingleTryService(ScriptRemoteService.class).lastModified(
                      "https://resources.sdk-vendor.example/amazon-scrape.alp")
                      .execute();
      if (response.isSuccessful()) {
        final String lastModified = response.headers().get("Last-Modified");
        if (!isNullOrEmpty(lastModified)) {
          // The pattern matches the HTTP-date layout of a day name, day, month name, year, time
          // and zone.
          return parseDateTime(lastModified,
                               "EEE, dd MMM yyyy HH:mm:ss zzz");
        }
      } else {
        e(errorMessage(response.errorBody()));
      }
    } catch (final Exception e) {
      e(e);
    }
    return null;
  }

  /**
   * Returns the decrypted script text or null; body.string() reads the whole body into memory.
   */
  private String script() {
    String contents;
    try {
      // try to download encrypted java script contents from github
      d("downloading encrypted java script contents");
      final Response<ResponseBody> file =
              createService(ScriptRemoteService.class).script(
                      "https://github.com/sdk-vendor/sdk-resources/releases/download/1.0/amazon-scrape.alp")
                      .execute();
      if (file.isSuccessful()) {
        final ResponseBody body = file.body();
        if (body != null) {
          d("decrypting java script contents");
          contents = decrypt(token(), body.string());
        } else
          contents = null;
      } else {
        contents = null;
        e(errorMessage(file.errorBody()));
      }
    } catch (Exception e) {
      contents = null;
      e(e);
    }

    // if unable to download java script, return no contents
    if (contents == null) {
      d("failed to download remote java script. returning no contents");
    }

    return contents;
  }

  @Override
  public boolean applyCredentials(final AmazonCredentials credentials) {
    try {
      // Both values are written in one editor, so a single commit stores them together or not at
      // all.
      if (credentials.has()) {
        final SharedPreferences.Editor editor =
                requireNonNull(sharedPreferences).edit()
                        .putString(EMAIL_KEY, credentials.email())
                        .putString(PASSWORD_KEY, credentials.password());
        return editor.commit();
      } else {
        e("unable to apply credentials due to missing username and or password");
      }
    } catch (final Exception e) {
      e(e);
    }
    return false;
  }

  @Override
  public boolean applyStoredOrders(final AmazonCredentials credentials,
                                   final Map<String, String> emailOrders) {
    try {
      final String email;
      // Missing credentials or an empty email stop here before any stored data is touched.
      if (credentials.has()) {
        email = credentials.email();
        if (isNullOrEmpty(email)) {
          e("email encryption failed!");
          return false;
        }
      } else {
        e("credentials weren't provided while fetching orders");
        return false;
      }
      final String storedOrders =
              requireNonNull(sharedPreferences).getString(STORED_ORDERS_KEY,
                                                          "");
      final Type storedOrdersType = storedOrdersType();
      final Map<String, Map<String, String>> allOrdersMap = new HashMap<>();

      // default map
      allOrdersMap.put(email, emailOrders);

      if (!isNullOrEmpty(storedOrders)) {
        try {
          // get the previously stored orders
          final Map<String, Map<String, String>> storedOrdersMap =
                  gson.fromJson(storedOrders, storedOrdersType);

          if (storedOrdersMap != null && !storedOrdersMap.isEmpty()) {
            // keep the orders of the other emails
            allOrdersMap.putAll(storedOrdersMap);
            allOrdersMap.put(email, emailOrders);

            // get the old emails orders
            Map<String, String> oldEmailOrders = storedOrdersMap.get(email);

            // is there any saved previously?
            if (oldEmailOrders != null && !oldEmailOrders.isEmpty()) {
              // append the old ones
              oldEmailOrders.putAll(emailOrders);

              allOrdersMap.put(email, oldEmailOrders);
            }
          }
        } catch (final Exception e) {
          // On a parse failure, only the current email's new orders are written, so entries for
          // other emails are not carried over.
          e(e);
        }
      }

      final String data = gson.toJson(allOrdersMap, storedOrdersType);
      if (!isNullOrEmpty(data)) {
        // always clear before storing
        clearOrders();
        final SharedPreferences.Editor editor =
                requireNonNull(sharedPreferences).edit().putString(STORED_ORDERS_KEY,
                                                                   data);
        return editor.commit();
      }
    } catch (final Exception e) {
      e(e);
    }

    return false;
  }

  @Override
  public boolean clearCredentials() {
    try {
      final SharedPreferences.Editor editor =
              requireNonNull(sharedPreferences).edit()
                      .remove(EMAIL_KEY)
                      .remove(PASSWORD_KEY);
      return editor.commit();
    } catch (final Exception ex) {
      e(ex);
    }
    return false;
  }

  @Override
  public boolean clearOrders() {
    try {
      final SharedPreferences.Editor editor =
              requireNonNull(sharedPreferences).edit()
                      .remove(STORED_ORDERS_KEY);
      return editor.commit();
    } catch (final Exception e) {
      e(e);
      return false;
    }
  }

  @Override
  public AmazonCredentials credentials() {
    try {
      final String email =
              requireNonNull(sharedPreferences).getString(EMAIL_KEY,
                                                          null);
      final String password =
              requireNonNull(sharedPreferences).getString(PASSWORD_KEY,
                                                          null);
      // A half-stored pair is removed so later reads do not keep finding an incomplete credential.
      if (!isNullOrEmpty(email) && !isNullOrEmpty(password)) {
        return new AmazonCredentials(email, password);
      } else {
        clearCredentials();
      }
    } catch (final Exception ex) {
      e(ex);
      // clearCredentials catches its own failure, so this cleanup cannot throw out of the catch
      // block.
      clearCredentials();
    }
    return null;
  }

  @Override
  public String javaScript() {
    try {
      final Date remote = lastModified();
      final Date cached = cachedLastModified();
      File file = new File(context.getFilesDir(), FILE_NAME);
      d("checking java script");
      // Download when the remote time is unknown, no time is cached, or the remote time is later,
      // for example remote 10:00 and cached 09:00. Otherwise use the cached file.
      if (remote == null || cached == null || remote.after(cached)) {
        d("loading remote java script");
        final String contents = script();
        if (!isNullOrEmpty(contents)) {
          d("loaded remote java script");

          // remote exists
          // remove older
          file.delete();

          final BufferedSink out = Okio.buffer(Okio.sink(file));
          try {
            out.writeUtf8(contents);
            out.flush();
          } finally {
            // Closing in finally releases the file handle even if the write throws.
            out.close();
          }

          // readjust date
          if (remote != null) {
            cacheLastModified(remote.getTime());
          } else {
            clearLastModified();
          }

          // The freshly downloaded text is returned directly, without reading back the file just
          // written.
          return contents;
        }
      }

      String contents;

      // try to get java script contents from the cached file
      if (file.exists()) {
        // The cached file holds already-decrypted text, so no decrypt step is needed here, unlike
        // for the asset.
        contents = IOUtils.tryReadStream(new FileInputStream(file));
      } else {
        contents = null;
      }

      if (isNullOrEmpty(contents)) {

        // if cached java script contents cannot be loaded, load from assets
        d("java script not found in encrypted storage. loading from assets");
        final AssetManager manager = context.getAssets();
        // requireNonNull turns a failed asset read into an exception, which lands in the catch
        // below and makes it retry the asset.
        contents =
                decrypt(token(),
                        requireNonNull(tryReadStream(manager.open(
                                ASSETS_FILE))));
      }

      return contents;
    } catch (final Exception e) {
      e(e);

      // clear date
      clearLastModified();

      try {
        // try assets
        final AssetManager manager = context.getAssets();
        return decrypt(token(),
                       requireNonNull(tryReadStream(manager.open(
                               ASSETS_FILE))));
      } catch (Exception internal) {
        e(internal);
        return null;
      }
    }
  }

  @Override
  public Map<String, String> storedOrders(
          final AmazonCredentials credentials) {
    try {
      // Every path in this method returns a map, empty when there is nothing to return, so callers
      // never receive null.
      if (!credentials.has()) {
        e("credentials not found when trying to fetch orders!");
        return new HashMap<>();
      }
      final String data =
              requireNonNull(sharedPreferences).getString(STORED_ORDERS_KEY,
                                                          "");
      if (isNullOrEmpty(data)) {
        d("no stored orders found in shared preferences!");
        return new HashMap<>();
      }

      // Gson uses the shared storedOrdersType to rebuild the nested email-to-orders map from the
      // single stored JSON string.
      final Map<String, Map<String, String>> allOrdersMap =
              gson.fromJson(data, storedOrdersType());

      if (allOrdersMap != null && !allOrdersMap.isEmpty()) {

        final String email = credentials.email();
        if (isNullOrEmpty(email)) {
          return new HashMap<>();
        }

        Map<String, String> avlOrders = null;
        if (allOrdersMap.containsKey(email)) {
          avlOrders = allOrdersMap.get(email);
        }

        // A stored null value for this email also becomes an empty map.
        return avlOrders != null ? avlOrders : new HashMap<>();
      }
    } catch (final Exception e) {
      e(e);
    }
    return new HashMap<>();
  }
}
