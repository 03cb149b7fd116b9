/*
 * Robolectric tests of the Browser screen: each test opens it from Home, then either drives the Go
 * and Back buttons or feeds URLs of a local MockWebServer straight to the WebView's download
 * listener, checking the saved file, the progress dialog and the toast text.
 */
package com.brinevel.apkdownloadmanager.ui.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.brinevel.apkdownloadmanager.MainActivity;
import com.brinevel.apkdownloadmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Field initializers run in order, so activity exists before open() and browser exists before
     * the shadow on the next line.
     */
    private final BrowserFragment browser = open();
    private final ShadowWebView web = shadowOf(browser.webView);

    /** Opens the Browser screen from Home, as the Browse button does. */
    private BrowserFragment open() {
        activity.findViewById(R.id.btnBrowse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (BrowserFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Hands the URL to the WebView's download listener and waits for the download's message. */
    private String download(String url) throws Exception {
        // The content disposition names app.apk, which becomes the file name; -1 stands for an
        // unknown length.
        web.getDownloadListener().onDownloadStart(url, "test", "attachment; filename=\"app.apk\"",
                "application/vnd.android.package-archive", -1);
        // Polls for up to about 5 seconds (500 rounds of 10 ms), running the main looper each
        // round so the tasks the download thread posts for the dialog, the progress and the toast
        // are carried out.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Success and failure must both leave the dialog dismissed.
        assertFalse(browser.progressDialog.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void goLoadsTheTypedLinkAndBackGoesBack() {
        browser.linkInput.setText("example.com/page");
        activity.findViewById(R.id.goButton).performClick();
        assertEquals("https://example.com/page", web.getLastLoadedUrl());
        // Forced true so the canGoBack guard in ButtonClickListener lets goBack through.
        web.setCanGoBack(true);
        activity.findViewById(R.id.backButton).performClick();
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void savesADownloadInTheDownloadFolder() throws Exception {
        // One nonzero byte at index 9 makes the comparison check content and not just the 600000
        // length.
        byte[] apk = new byte[600000];
        apk[9] = 7;
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
            // This query-string URL carries no file name, so the header alone decides it.
            assertEquals(activity.getString(R.string.download_success_text), download(server.url("/get?id=1").toString()));
        }
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(100, browser.progressDialog.getProgress());
    }

    @Test
    public void aFailedDownloadShowsTheError() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // Starting and then shutting down leaves a port nobody listens on, so the connection is
        // refused.
        server.shutdown();
        String message = download(server.url("/app.apk").toString());
        assertTrue(message, message.startsWith("Download failed: Failed to connect"));
    }

    @Test
    public void aRefusedDownloadShowsItsStatus() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // One queued response is enough because the listener has no resolve step; Home's test
            // needs two.
            server.enqueue(new MockResponse().setResponseCode(404));
            assertEquals("Download failed: HTTP 404", download(server.url("/app.apk").toString()));
        }
    }
}
