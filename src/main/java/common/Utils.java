package common;

import android.os.Build;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;

public final class Utils {

    /**
     * True from API 24 (Android 7.0) on.
     */
    public static final boolean isNougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    /** Null for an empty or blank link; "https://" is put before a link that names no scheme. */
    public static String normalizeUrl(String url) {
        // TextUtils.isEmpty treats null as empty, so null input gives null too.
        String link = TextUtils.isEmpty(url) ? "" : url.trim();
        if (link.isEmpty()) {
            return null;
        }
        return link.contains("://") ? link : "https://" + link;
    }

    /**
     * Null does nothing, and an IOException from close is dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
