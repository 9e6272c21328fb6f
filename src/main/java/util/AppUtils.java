/*
 * Facts about installed apps: the MD5 of a package's signing certificate, and this app's info.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import java.security.MessageDigest;

public final class AppUtils {
    /** Lower-case hex MD5 of the package's first signature, or "" when it has none. */
    public static String signatureOf(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Package name and signature of the app, sent with each command. */
    public static Bundle appInfo(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("packageName", context.getPackageName());
        bundle.putString("signature", signatureOf(context, context.getPackageName()));
        return bundle;
    }
}
