package androidx.fragment.app;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The Browser screen's view binding: its root layout and the views it is built from.
 */
public final class g_2 {
    public final RelativeLayout f;
    public final AppCompatImageButton a;
    public final WebView b;
    public final EditText c;

    public g_2(RelativeLayout root, AppCompatImageButton backButton, WebView webView, EditText linkInput) {
        this.f = root;
        this.a = backButton;
        this.b = webView;
        this.c = linkInput;
    }
}
