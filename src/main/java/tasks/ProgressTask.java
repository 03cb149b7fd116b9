/*
 * Runnable that writes one percent value, 0 to 100, onto whichever screen is running the download.
 */
package tasks;

import androidx.fragment.app.Fragment;

import com.brinevel.apkdownloadmanager.ui.browser.BrowserFragment;
import com.brinevel.apkdownloadmanager.ui.home.HomeFragment;

/**
 * Shows a download's percent: kind 2 on the Browser's progress dialog, kind 3 on the Home circle.
 */
public final class ProgressTask implements Runnable {
    private final int value;
    private final int kind;
    private final Fragment screen;

    public ProgressTask(int value, int kind, Fragment screen) {
        this.value = value;
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((BrowserFragment) screen).progressDialog.setProgress(value);
                break;
            case 3:
                ((HomeFragment) screen).progressView.setValue(value);
                break;
        }
    }
}
