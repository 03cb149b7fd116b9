package common;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Holds the HTTP client that both screens share.
 */
public final class HttpClientProvider {
    public static HttpClientProvider instance;
    public final OkHttpClient client;

    public HttpClientProvider(Context context) {
        // The context goes unused. OkHttp's default client follows redirects, which HomeTask
        // relies on.
        this.client = new OkHttpClient();
    }
}
