/*
 * Robolectric tests of the app's start and navigation: each test gets a freshly set-up
 * MainActivity, reads the fragment in the content container, and checks the Home views, the
 * Browse-then-Back path and the keyboard hiding on focus loss.
 */
package com.brinevel.apkdownloadmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.brinevel.apkdownloadmanager.ui.browser.BrowserFragment;
import com.brinevel.apkdownloadmanager.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Fragment screen() {
        // Fragment commits run asynchronously on the main looper, so pending transactions are run
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void startsOnHomeWithItsViews() {
        HomeFragment home = (HomeFragment) screen();
        assertTrue(home.linkInput.isShown());
        assertTrue(activity.findViewById(R.id.btnDownload).isShown());
    }

    @Test
    public void browseOpensBrowserAndBackReturnsHome() {
        activity.findViewById(R.id.btnBrowse).performClick();
        assertTrue(screen() instanceof BrowserFragment);
        // Popping the back-stack entry that Browse added brings Home back into the container.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void linkFieldHidesKeyboardWhenItLosesFocus() {
        HomeFragment home = (HomeFragment) screen();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(home.linkInput.requestFocus());
        // The keyboard is shown first so that the later check proves losing focus is what hid it.
        imm.showSoftInput(home.linkInput, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        home.linkInput.clearFocus();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
