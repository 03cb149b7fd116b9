/*
 * Callback for an activity-result launcher on the Home screen; it only writes the kind and the
 * result, which carries the result code and returned intent, to the debug log and changes nothing
 * else.
 */
package homescreen;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.brinevel.apkdownloadmanager.ui.home.HomeFragment;

/**
 * Logs the result an activity started from Home gives back.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    private final HomeFragment fragment;
    private final int kind;

    public ResultCallback(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Log.d("ResultCallback", "kind " + kind + ": " + result);
    }
}
