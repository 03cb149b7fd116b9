/*
 * Click handler shared by the Browser's two buttons; the kind given at construction picks the
 * action, and a kind other than 0 or 1 makes the click do nothing.
 */
package browsing;

import android.view.View;

import com.brinevel.apkdownloadmanager.ui.browser.BrowserFragment;

import common.Utils;

/**
 * The Browser's buttons: kind 0 Go loads the typed link, kind 1 Back goes back a page.
 */
public final class ButtonClickListener implements View.OnClickListener {
    private final BrowserFragment fragment;
    private final int kind;

    public ButtonClickListener(BrowserFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.webView.loadUrl(Utils.normalizeUrl(fragment.linkInput.getText().toString()));
                break;
            case 1:
                // Checked first so that a click on the first page of history does nothing.
                if (fragment.webView.canGoBack()) {
                    fragment.webView.goBack();
                }
                break;
        }
    }
}
