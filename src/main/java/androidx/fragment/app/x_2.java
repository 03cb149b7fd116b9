package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.e_2;

/**
 * Base of both screens: the Fragment calls under the short names the screens use.
 */
public class x_2 extends Fragment {

    // Set by the screens' B() and w() when they have run through.
    public boolean I;

    /** onCreateView. */
    public View v(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onResume. */
    public void B() {
        I = true;
    }

    /** onDestroyView. */
    public void w() {
        I = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return v(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        B();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        w();
    }

    public final Context h() {
        return getContext();
    }

    public final Resources l() {
        return getResources();
    }

    public final String m(int id) {
        return getString(id);
    }

    public final <T, R> e_2 I(ActivityResultCallback<R> callback, ActivityResultContract<T, R> contract) {
        return new e_2(registerForActivityResult(contract, callback));
    }

    public final void O(Intent intent) {
        startActivity(intent);
    }
}
