/*
 * Receives each download the Browser's WebView starts, picks a file for it in the app-specific
 * external Downloads directory, and gives the URL and that file to the Browser screen's
 * downloadApk, which does the transfer.
 */
package browsing;

import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import androidx.documentfile.provider.DocumentFile;

import com.brinevel.apkdownloadmanager.ui.browser.BrowserFragment;

import java.io.File;

/**
 * Saves a download the WebView starts into the app's download folder, off the main thread.
 */
public final class BrowserDownloadListener implements DownloadListener {
    private final BrowserFragment fragment;

    public BrowserDownloadListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        // The name comes from the Content-Disposition header when it gives one, else from the URL
        // and MIME type, so a header with filename="app.apk" yields app.apk.
        String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
        File dir = fragment.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        DocumentFile dest = DocumentFile.fromFile(new File(dir, name));
        // downloadApk blocks on the network, which Android forbids on the main thread, so each
        // download gets its own new thread.
        new Thread(() -> fragment.downloadApk(url, dest)).start();
    }
}
