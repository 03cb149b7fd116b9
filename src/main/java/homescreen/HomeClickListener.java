package homescreen;

import android.view.View;

import com.brinevel.apkdownloadmanager.ui.browser.BrowserFragment;
import com.brinevel.apkdownloadmanager.ui.home.HomeFragment;

/**
 * The Home buttons: kind 0 Download resolves and downloads the typed link, kind 1 Browse opens the
 * Browser screen in Home's place, Back returning to Home.
 */
public final class HomeClickListener implements View.OnClickListener {
    private final HomeFragment fragment;
    private final int kind;

    public HomeClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // getRedirectUrl gets the raw text of the field. Blank input is left for it to
                // handle.
                HomeFragment.getRedirectUrl(fragment, fragment.linkInput.getText().toString());
                break;
            case 1:
                // fragment.getId() is the container Home sits in. Replace plus addToBackStack lets
                // Back pop this step and bring Home back.
                fragment.getParentFragmentManager().beginTransaction()
                        .replace(fragment.getId(), new BrowserFragment())
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }
}
