/*
 * Kind 0 touches the UI and so belongs on the main thread, while kind 1 blocks on the network.
 * Kind 1 makes two requests for one file: one whose body it never reads, only to learn where
 * redirects end, and one by Home's downloadApk on that final URL; install follows only when
 * downloadApk returns true.
 */
package homescreen;

import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.brinevel.apkdownloadmanager.ui.home.HomeFragment;

import java.io.File;

import common.HttpClientProvider;
import common.Utils;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Kind 0 shows the text as a toast. Kind 1, on its own thread, follows the link's redirects, saves
 * the file at the final URL in the app's download folder and then asks to install it.
 */
public final class HomeTask implements Runnable {
    private static final String TAG = "HomeTask";
    private final HomeFragment fragment;
    private final String text;
    private final int kind;

    public HomeTask(HomeFragment fragment, String text, int kind) {
        this.fragment = fragment;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                Toast.makeText(fragment.context, text, Toast.LENGTH_LONG).show();
                break;
            case 1:
                String url;
                try {
                    // The client is made on first use and then reused by later downloads.
                    if (HttpClientProvider.instance == null) {
                        HttpClientProvider.instance = new HttpClientProvider(fragment.context);
                    }
                    Request.Builder builder = new Request.Builder().url(Utils.normalizeUrl(text));
                    // OkHttp follows redirects itself and response.request() is the last request
                    // sent, so a link to /link that answers 302 to /files/app.apk yields the
                    // /files/app.apk URL; the status is not checked here.
                    try (Response response = HttpClientProvider.instance.client.newCall(builder.build()).execute()) {
                        url = response.request().url().toString();
                    }
                } catch (Throwable e) {
                    // A blank link ends here as well, since normalizeUrl returns null and the
                    // builder's url call throws on it.
                    Log.e(TAG, "resolve: ", e);
                    // Hidden through the main handler, because this thread must not touch views.
                    fragment.mainHandler.post(new ProgressIndicatorTask(fragment, 2));
                    fragment.showMessage(e.getLocalizedMessage());
                    return;
                }
                File dir = fragment.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                DocumentFile dest = DocumentFile.fromFile(new File(dir, URLUtil.guessFileName(url, null, null)));
                if (fragment.downloadApk(url, dest)) {
                    fragment.installPackage(dest.getUri());
                }
                break;
        }
    }
}
