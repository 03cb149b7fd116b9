package homescreen;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brinevel.apkdownloadmanager.ui.home.HomeFragment;

/**
 * Focus listener of the Home screen; kind 1 hides the soft keyboard when the link field loses focus.
 */
public final class HomeFocusListener implements View.OnFocusChangeListener {
    private final int kind;
    private final HomeFragment fragment;

    public HomeFocusListener(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only on losing focus; gaining focus leaves the keyboard as it is. Other kinds do
        // nothing.
        if (kind == 1 && !hasFocus) {
            InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token of the view that lost focus picks the keyboard to hide, and 0 means
            // no flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
