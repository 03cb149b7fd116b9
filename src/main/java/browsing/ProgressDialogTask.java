/*
 * Runnable that opens or closes the Browser's download dialog; it touches views, so it runs on the
 * main thread.
 */
package browsing;

import android.app.ProgressDialog;

import com.brinevel.apkdownloadmanager.ui.browser.BrowserFragment;

/**
 * The Browser's download dialog: kind 1 shows it (a horizontal bar of 100), kind 0 dismisses it.
 */
public final class ProgressDialogTask implements Runnable {
    private final BrowserFragment fragment;
    private final int kind;

    public ProgressDialogTask(BrowserFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                fragment.progressDialog.dismiss();
                break;
            case 1:
                ProgressDialog dialog = new ProgressDialog(fragment.context);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // A max of 100 lets ProgressTask's percent map straight onto the bar, and not
                // being cancelable means Back or a touch outside can't close it, so only kind 0
                // removes it.
                dialog.setMax(100);
                dialog.setCancelable(false);
                dialog.show();
                // Stored on the fragment so kind 0 and ProgressTask kind 2 can reach this dialog
                // later; both rely on kind 1 having run first.
                fragment.progressDialog = dialog;
                break;
        }
    }
}
