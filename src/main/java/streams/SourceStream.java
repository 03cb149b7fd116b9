package streams;

import java.io.FilterInputStream;

import okio.BufferedSource;

/**
 * A response body's bytes as an InputStream.
 */
public final class SourceStream extends FilterInputStream {

    public SourceStream(BufferedSource source) {
        super(source.inputStream());
    }
}
