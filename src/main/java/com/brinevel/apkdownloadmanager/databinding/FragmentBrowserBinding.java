/*
 * Plain holder of the Browser layout's root and three of its views, each set once by the
 * constructor and exposed as a final public field that the screen reads directly.
 */
package com.brinevel.apkdownloadmanager.databinding;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The Browser screen's view binding: its root layout and the views it is built from.
 */
public final class FragmentBrowserBinding {
    public final RelativeLayout rootView;
    public final AppCompatImageButton backButton;
    public final WebView browserView;
    public final EditText downloadLink;

    /**
     * Takes views that are already inflated; it does no lookup or inflation of its own.
     */
    public FragmentBrowserBinding(RelativeLayout rootView, AppCompatImageButton backButton, WebView browserView,
                                  EditText downloadLink) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.browserView = browserView;
        this.downloadLink = downloadLink;
    }
}
