/*
 * Runnable that passes the downloaded file's URI to Home's launchInstaller, which starts an
 * activity, so it belongs on the main thread; kinds 0 and 1 act the same and any other kind does
 * nothing.
 */
package homescreen;

import android.net.Uri;

import com.brinevel.apkdownloadmanager.ui.home.HomeFragment;

/**
 * Kinds 0 and 1 launch the installer for the file.
 */
public final class InstallTask implements Runnable {
    private final HomeFragment fragment;
    private final Uri file;
    private final int kind;

    public InstallTask(HomeFragment fragment, Uri file, int kind) {
        this.fragment = fragment;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 || kind == 1) {
            fragment.launchInstaller(file);
        }
    }
}
