package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brinevel.apkdownloadmanager.ui.home.HomeFragment;

/**
 * Focus listener of the Home screen; kind 1 hides the soft keyboard when the link field loses focus.
 */
public final class c3_2 implements View.OnFocusChangeListener {
    private final int kind;
    private final HomeFragment fragment;

    public c3_2(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind == 1 && !hasFocus) {
            InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
