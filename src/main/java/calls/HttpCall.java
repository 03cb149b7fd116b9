package calls;

import androidx.appcompat.widget.v_2;

import java.io.IOException;

import okhttp3.internal.connection.RealCall;
import v4.HttpClient;
import v4.HttpResponse;

/**
 * One call of a request on a client.
 */
public final class HttpCall {
    private final RealCall call;

    public HttpCall(HttpClient client, v_2 request, boolean forWebSocket) {
        this.call = new RealCall(client.a, request.a, forWebSocket);
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }
}
