/*
 * Computes a SHA-1 digest for each signing certificate of the running package and returns the
 * digests as a list of strings. On API 28 and later it reads SigningInfo. With several signers it
 * uses the current APK signers; otherwise it takes one certificate from the signing history. On
 * older releases, or when that path yields nothing, it falls back to the legacy signatures field.
 * Any failure, including checked lookup and digest exceptions, reaches the caller unwrapped.
 */
package app.compat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;
import java.util.ArrayList;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppSignatures {
    // SHA-1 digests of the app's signing certificates, each joined into a string by DigestByteFormatter.
    public static ArrayList getSignatureHashes(Context context) {
        // The whole body is wrapped so that checked exceptions, such as the package lookup failing
        // or the digest algorithm being unavailable, reach the caller through sneakyThrow instead
        // of being declared.
        try {
            Intrinsics.checkNotNullParameter((Object) context, "context");
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo signingInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                if (signingInfo != null) {
                    // Multiple signers use the APK's current signer set as is. A single signer
                    // uses one entry from its certificate history, wrapped in a one-element array.
                    if (signingInfo.hasMultipleSigners()) {
                        signatures = signingInfo.getApkContentsSigners();
                    } else {
                        Signature[] history = signingInfo.getSigningCertificateHistory();
                        Intrinsics.checkNotNullExpressionValue((Object) history, "signingInfo.signingCertificateHistory");
                        Signature signature = (Signature) ArraysKt.x(history);
                        if (signature != null) {
                            signatures = new Signature[]{signature};
                        } else {
                            signatures = null;
                        }
                    }
                } else {
                    signatures = null;
                }
            } else {
                signatures = null;
            }

            // Null here means either a pre-28 device or an empty SigningInfo result, so the
            // deprecated GET_SIGNATURES query is tried. A null array from it becomes empty, which
            // gives an empty returned list rather than an exception.
            if (signatures == null) {
                signatures = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                if (signatures == null) {
                    signatures = new Signature[0];
                }
            }
            Iterable iterable = ArraysKt.u(signatures);
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Signature signature : (Iterable<Signature>) iterable) {
                // A fresh MessageDigest per certificate keeps each digest independent. The bytes
                // are concatenated with an empty separator, and DigestByteFormatter renders each
                // byte.
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
                Intrinsics.checkNotNullExpressionValue((Object) digest, "getInstance(\"SHA-1\").dig\u2026(signature.toByteArray())");
                list.add(ArraysKt.joinToString$default(digest, "", null, null, 0, null, DigestByteFormatter.INSTANCE, 30, null));
            }
            return list;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
