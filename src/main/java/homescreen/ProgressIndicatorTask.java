/*
 * Runnable, posted to Home's main handler, that switches between Home's spinner and its percent
 * circle; only the visibility and value of those two views change.
 */
package homescreen;

import android.view.View;

import com.brinevel.apkdownloadmanager.ui.home.HomeFragment;

/**
 * The Home indicators: kind 0 shows the spinner, kind 1 swaps it for the circle at 0, kind 2 hides it.
 */
public final class ProgressIndicatorTask implements Runnable {
    private final HomeFragment fragment;
    private final int kind;

    public ProgressIndicatorTask(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                fragment.progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                fragment.progressBar.setVisibility(View.GONE);
                // Reset to 0 before the circle appears so it never shows the previous download's
                // percent.
                fragment.progressView.setValue(0);
                fragment.progressView.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Used when resolving the link fails; the circle is left as it was.
                fragment.progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
