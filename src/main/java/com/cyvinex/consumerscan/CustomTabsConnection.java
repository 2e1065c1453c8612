/*
 * Connects to the Custom Tabs service of the Chrome package. Once connected, it warms the browser
 * up, opens a session and tells that session the stored URL may be launched soon. The context is
 * held only through a WeakReference, so bindCustomTabsService and unbindCustomTabsService return
 * without doing anything once it has been collected. The session lives from
 * onCustomTabsServiceConnected until onServiceDisconnected clears it.
 */
package com.cyvinex.consumerscan;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.lang.ref.WeakReference;

public class CustomTabsConnection extends CustomTabsServiceConnection {

    private final WeakReference<Context> contextRef;
    private CustomTabsSession session;
    private final String url;
    public CustomTabsConnection(Context context, String url) {
        contextRef = new WeakReference<>(context);

        this.url = url;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        if (customTabsClient != null){
            customTabsClient.warmup(0L);
            session = customTabsClient.newSession(null);
            // A null or empty URL skips the launch hint, but the session created above is still
            // kept.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null && session != null) {
                    session.mayLaunchUrl(uri, null, null);
                }
            }
        }
    }

    public void bindCustomTabsService() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

            // attach prefetch connection to chrome package
            String packageName = "com.android.chrome";
            CustomTabsClient.bindCustomTabsService(context, packageName, this);

    }
    public void unbindCustomTabsService() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        context.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Clearing the session means the next connection builds a fresh one instead of reusing a
        // dead one.
        session = null;
    }
}
