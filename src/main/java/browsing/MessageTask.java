/*
 * Runnable that shows a long toast with the Browser screen's context; it touches the UI, so it
 * belongs on the main thread, and any kind other than 0 does nothing.
 */
package browsing;

import android.widget.Toast;

import com.brinevel.apkdownloadmanager.ui.browser.BrowserFragment;

/**
 * Kind 0 shows the text as a toast.
 */
public final class MessageTask implements Runnable {
    private final BrowserFragment fragment;
    private final String text;
    private final int kind;

    public MessageTask(BrowserFragment fragment, String text, int kind) {
        this.fragment = fragment;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            Toast.makeText(fragment.context, text, Toast.LENGTH_LONG).show();
        }
    }
}
