package tasks;

import androidx.fragment.app.x_2;

import com.brinevel.apkdownloadmanager.ui.browser.BrowserFragment;
import com.brinevel.apkdownloadmanager.ui.home.HomeFragment;

/**
 * Shows a download's percent: kind 2 on the Browser's progress dialog, kind 3 on the Home circle.
 */
public final class ProgressTask implements Runnable {
    private final int value;
    private final int kind;
    private final x_2 screen;

    public ProgressTask(int value, int kind, x_2 screen) {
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
