package v4;

import java.io.Closeable;

import okhttp3.Response;

/**
 * A response: its status code, its body and the URL it came from after any redirects.
 */
public final class HttpResponse implements Closeable {
    public final int code;
    public final HttpBody body;
    public final String url;
    private final Response response;

    public HttpResponse(Response response) {
        this.response = response;
        this.code = response.code();
        this.body = new StreamHttpBody(response.body());
        this.url = response.request().url().toString();
    }

    @Override
    public void close() {
        response.close();
    }
}
