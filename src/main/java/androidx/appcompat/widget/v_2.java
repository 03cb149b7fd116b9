package androidx.appcompat.widget;

import okhttp3.Request;

/**
 * A built HTTP request.
 */
public final class v_2 {
    public final Request a;

    public v_2(Request request) {
        this.a = request;
    }
}
