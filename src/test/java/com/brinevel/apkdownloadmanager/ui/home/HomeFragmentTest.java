/*
 * Robolectric tests of the Home screen's download path against a local MockWebServer: each types a
 * link, taps Download, waits for a toast or a started activity, then checks the saved file, the
 * spinner and circle, the launched intent or the error text.
 */
package com.brinevel.apkdownloadmanager.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.brinevel.apkdownloadmanager.MainActivity;
import com.brinevel.apkdownloadmanager.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * A new server for each test instance; stop() shuts it down after each test.
     */
    private final MockWebServer server = new MockWebServer();
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Types the link, taps Download and runs the main looper until the download thread is done. */
    private void download(String link) throws Exception {
        home.linkInput.setText(link);
        activity.findViewById(R.id.btnDownload).performClick();
        // Stops at the first toast or started activity, or after about 5 seconds (500 rounds of 10
        // ms); each round runs the main looper so tasks posted by the download thread happen.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null
                && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more pass so tasks posted next to the signal the loop saw have also run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves /link as a redirect to /files/app.apk, downloads /link and returns what was started. */
    private Intent downloadRedirectedFile(boolean canInstall) throws Exception {
        byte[] apk = new byte[50000];
        apk[7] = 42;
        // Every path but /link gets the file body, so the redirect target /files/app.apk serves
        // it.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/link")
                        ? new MockResponse().setResponseCode(302).setHeader("Location", "/files/app.apk")
                        : new MockResponse().setBody(new Buffer().write(apk));
            }
        });
        // Decides, as the two tests below show, whether the installer or the unknown-sources
        // settings is started.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(canInstall);
        download(server.url("/link").toString());
        // The name app.apk comes from the final URL after the 302, which shows the redirect was
        // followed before the download.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(View.GONE, home.progressBar.getVisibility());
        assertEquals(View.VISIBLE, home.progressView.getVisibility());
        // Takes the intent off Robolectric's record of started activities.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void downloadsTheRedirectedFileAndStartsTheInstallerWithAContentUri() throws Exception {
        Intent intent = downloadRedirectedFile(true);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // A content URI rather than a file path, which the installer needs from Android 7 on.
        assertEquals("content://com.brinevel.apkdownloadmanager.provider/downloads/app.apk", intent.getDataString());
    }

    @Test
    public void withoutThePermissionOpensTheUnknownSourcesSettings() throws Exception {
        Intent intent = downloadRedirectedFile(false);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, intent.getAction());
        // The package URI sends the settings screen straight to this app's entry.
        assertEquals("package:com.brinevel.apkdownloadmanager", intent.getDataString());
    }

    @Test
    public void anUnreachableLinkShowsItsErrorAndRemovesTheSpinner() throws Exception {
        server.start();
        String link = server.url("/app.apk").toString();
        // The port is learned first and then closed, so the connection is refused and the error
        // text names the host 127.0.0.1.
        server.shutdown();
        download(link);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertEquals(View.GONE, home.progressBar.getVisibility());
    }

    @Test
    public void aRefusedDownloadShowsItsStatus() throws Exception {
        // Two 404s: HomeTask's resolve request takes the first without checking its status, and
        // the download takes the second.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setResponseCode(404));
        download(server.url("/app.apk").toString());
        assertEquals("Download Error : HTTP 404", ShadowToast.getTextOfLatestToast());
    }
}
