package v4;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import streams.SourceStream;

/**
 * A response body read as a stream; contentLength is -1 when the server gives none.
 */
public final class StreamHttpBody extends HttpBody {
    public final long contentLength;
    public final Source source;

    public StreamHttpBody(ResponseBody body) {
        this.contentLength = body.contentLength();
        this.source = new Source(body.source());
    }

    /** The body's bytes, opened as a stream. */
    public static final class Source {
        private final BufferedSource source;

        Source(BufferedSource source) {
            this.source = source;
        }

        public SourceStream inputStream() {
            return new SourceStream(source);
        }
    }
}
