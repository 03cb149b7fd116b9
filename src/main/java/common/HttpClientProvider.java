package common;

import android.content.Context;

import okhttp3.OkHttpClient;
import v4.HttpClient;

/**
 * Holds the HTTP client that both screens share.
 */
public final class HttpClientProvider {
    public static HttpClientProvider instance;
    public final HttpClient client;

    public HttpClientProvider(Context context) {
        this.client = new HttpClient(new OkHttpClient());
    }
}
