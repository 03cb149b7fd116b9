package androidx.documentfile.provider;

import android.net.Uri;

import java.io.File;

/**
 * A download's destination file.
 */
public final class b_2 {
    private final DocumentFile file;

    public b_2(File file) {
        this.file = DocumentFile.fromFile(file);
    }

    /** The file's Uri. */
    public Uri b() {
        return file.getUri();
    }
}
