package v4;

import okhttp3.OkHttpClient;

/**
 * The HTTP client that runs the calls; redirects are followed.
 */
public final class HttpClient {
    public final OkHttpClient a;

    public HttpClient(OkHttpClient client) {
        this.a = client;
    }
}
