package v4;

import androidx.appcompat.widget.v_2;

import okhttp3.Request;

/**
 * Builds a GET request for a URL.
 */
public final class HttpRequestBuilder {
    private final Request.Builder builder = new Request.Builder();

    public HttpRequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public v_2 build() {
        return new v_2(builder.build());
    }
}
