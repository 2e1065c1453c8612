/*
 * Adapter that receives native scan status and warning callbacks and relays them to a single
 * replaceable ScanEventCallback. Until setDelegate supplies a callback, or after it is set to
 * null, each event is still null-checked and then dropped. Warnings are passed on as the same list
 * object.
 */
package app.compat;

import com.belritra.datacapture.core.internal.sdk.common.NativeError;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import scanevents.ScanEventCallback;
import scanevents.ScanEventListener;
import scanstatus.ScanStatus;

public final class NativeEventForwarder implements ScanEventListener {
    private ScanEventCallback delegate;


    @Override
    public final void setDelegate(ScanEventCallback delegate2) {

        this.delegate = delegate2;

    }


    @Override
    public void onStatus(ScanStatus scanStatus) {
        Intrinsics.checkNotNullParameter(scanStatus, "status");
        ScanEventCallback scanEventCallback = this.delegate;
        if (scanEventCallback != null) {
            scanEventCallback.onStatusChanged(scanStatus);
        }
    }

    @Override
    public void onWarnings(ArrayList<NativeError> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "warnings");
        ScanEventCallback scanEventCallback = this.delegate;
        if (scanEventCallback != null) {
            scanEventCallback.onWarnings(arrayList);
        }
    }
}
