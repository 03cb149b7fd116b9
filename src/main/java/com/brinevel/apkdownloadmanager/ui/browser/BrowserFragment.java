/*
 * Hosts an in-app WebView with a link field and go/back buttons, and downloads a URL into a
 * DocumentFile with OkHttp. onCreateView checks that the layout holds every required view. It then
 * wires the buttons to two ButtonClickListener instances and gives the WebView a
 * BrowserDownloadListener that holds this fragment. downloadApk blocks on the network, so it
 * reaches the UI only by posting tasks to mainHandler: a progress dialog, percentage updates and a
 * success or failure message. context and mainHandler are set in onCreateView and must exist
 * before downloadApk runs.
 */
package com.brinevel.apkdownloadmanager.ui.browser;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.brinevel.apkdownloadmanager.R;
import com.brinevel.apkdownloadmanager.databinding.FragmentBrowserBinding;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import tasks.ProgressTask;

import common.HttpClientProvider;
import common.Utils;

import browsing.BrowserDownloadListener;
import browsing.BrowserWebViewClient;
import browsing.ButtonClickListener;
import browsing.MessageTask;
import browsing.ProgressDialogTask;

public class BrowserFragment extends Fragment {

    public static final int defaultFlag = 0;
    private static final String TAG = "BrowserFragment" ;
    /**
     * Set in onCreateView and nulled in onDestroyView, so it is only valid between the two.
     */
    public FragmentBrowserBinding binding;
    public Context context;
    public WebView webView;
    public EditText linkInput;
    /**
     * Main-looper handler; downloadApk runs off the UI thread and posts every dialog, progress and
     * message update through it.
     */
    public Handler mainHandler;
    public ProgressDialog progressDialog;

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        // Id reported when a required view is missing from the layout
        int missingId = R.id.backButton;
        // Each required view is looked up in turn; the first one absent leaves its id in missingId
        // and ends in the exception below, so the fragment never runs with a partial layout.
        AppCompatImageButton backButtonView = ViewBindings.findChildViewById(view, R.id.backButton);
        if (backButtonView != null) {
            WebView browserView = ViewBindings.findChildViewById(view, R.id.browserView);
            if (browserView != null) {
                EditText linkView = ViewBindings.findChildViewById(view, R.id.downloadLink);
                if (linkView != null) {
                    if (ViewBindings.findChildViewById(view, R.id.goButton) != null) {

                        // The go button is only checked for presence; the binding takes the root,
                        // which must be a RelativeLayout or the cast fails, plus the back button,
                        // WebView and link field.
                        this.binding = new FragmentBrowserBinding((RelativeLayout) view, backButtonView, browserView, linkView);
                        this.context = getContext();

                        RelativeLayout layout = binding.rootView;

                        this.webView = layout.findViewById(R.id.browserView);
                        this.linkInput = layout.findViewById(R.id.downloadLink);
                        AppCompatImageButton buttonGo = layout.findViewById(R.id.goButton);
                        AppCompatImageButton buttonBack = layout.findViewById(R.id.backButton);

                        buttonGo.setOnClickListener(goClickListener);
                        buttonBack.setOnClickListener(backClickListener);

                        this.mainHandler = new Handler(Looper.getMainLooper());

                        // Setup failures are only logged, so the start page below still loads even
                        // if a client or setting could not be applied.
                        try {
                            // Pulizia cache
                            this.webView.clearCache(true);
                            // Enable JavaScript
                            this.webView.getSettings().setJavaScriptEnabled(true);
                            // Optional: Handle WebView configurations
                            this.webView.setWebChromeClient(new WebChromeClient());
                            this.webView.setWebViewClient(new BrowserWebViewClient());
                            // Downloads started from a page are handed to this listener, which
                            // keeps a reference to the fragment.
                            this.webView.setDownloadListener(new BrowserDownloadListener(this));

                        } catch (Throwable e) {
                            Log.e(TAG, "initializeWebView: ", e);
                        }

                        this.webView.loadUrl("https://www.gogole.com");

                        return layout;
                    }
                    missingId = R.id.goButton;
                } else {
                    missingId = R.id.downloadLink;
                }
            } else {
                missingId = R.id.browserView;
            }
        }
        // getResourceName turns the numeric id into its readable package:type/entry name for the
        // exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Created with the fragment, before onCreateView attaches them; the two instances differ only
     * in the int passed in.
     */
    public final ButtonClickListener goClickListener = new ButtonClickListener(this, 0);

    public final ButtonClickListener backClickListener = new ButtonClickListener(this, 1);

    /**
     * Returns true once the whole body is written to destFile and false after any failure.
     * execute() below blocks, so callers run this off the main thread, and it relies on context
     * and mainHandler from onCreateView.
     */
    public final boolean downloadApk(String url, DocumentFile destFile) {
        Log.d(TAG, "downloadAPK: " + destFile.getUri());
        Response response = null;
        ResponseBody body = null;
        BufferedOutputStream outputStream = null;
        InputStream source = null;

        // Posted before the request starts; the same task with 0 is posted on both exit paths to
        // remove the dialog again.
        this.mainHandler.post(new ProgressDialogTask(this, 1));

        String normalizedDownloadUrl = Utils.normalizeUrl(url);

        try {

            // Only a non-empty URL is trimmed; a null one is left as is, fails in url() below and
            // lands in the catch.
            if (!TextUtils.isEmpty(normalizedDownloadUrl)) normalizedDownloadUrl = normalizedDownloadUrl.trim();

            // The client is created lazily on the first download and then shared through the
            // static instance by both fragments.
            if (HttpClientProvider.instance == null) {
                HttpClientProvider.instance = new HttpClientProvider(this.context);
            }
            OkHttpClient client = HttpClientProvider.instance.client;
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(normalizedDownloadUrl);
            Request request = requestBuilder.build();

            Log.d(TAG, "downloadWithOk: downloading ...");

            response = client.newCall(request).execute();

            body = response.body();

            // A non-2xx status is thrown to the catch below, which hides the dialog, shows the status
            // and closes the response.
            if (response.code() >= HttpURLConnection.HTTP_OK && response.code() < HttpURLConnection.HTTP_MULT_CHOICE) {
                // Creo uno stream dal file
                outputStream = new BufferedOutputStream(this.context.getContentResolver().openOutputStream(destFile.getUri()));

                source = body.source().inputStream();
                // contentLength() is -1 when the server sends no length; the size > 0 test then
                // skips every intermediate update and only the final 100 is posted.
                long size = body.contentLength();

                long total = 0;

                int count;
                byte[] buffer = new byte[4098];

                int loops = 0;

                // An update is posted on every 100th read, and a read returns at most 4098 bytes,
                // so updates are at most 409,800 bytes apart; e.g. size 1,000,000 after 100 full
                // reads gives total 409,800 and progress 409,800 * 100 / 1,000,000 = 40.
                int step = (100);

                while ((count = source.read(buffer)) != -1) {
                    total += count;
                    // Da fare ogni tot percento della barra
                    loops++;
                    if (size > 0 && loops % step == 0) {
                        // Recupero il valore della progress bar positivo da 0 a 100
                        int progressValue = (int) (((total * step) / size ));
                        // Aggiorno la progress bar !!!
                        this.mainHandler.post(new ProgressTask(progressValue, 2, this));
                    }
                    outputStream.write(buffer, 0, count);
                }

                // Posted after the last read whatever the last update was, so the bar ends at 100
                // even when no length was known.
                this.mainHandler.post(new ProgressTask(100, 2, this));

                // Se preprio non si è capito .. Dopo il download mando in download completato !
                String complete = this.getString( R.string.download_success_text);
                this.mainHandler.post(new MessageTask(this, complete, 0));
                // Remove progress
                this.mainHandler.post(new ProgressDialogTask(this, 0));

                // Output, source and response are closed in this order on both paths; closing the
                // response releases the connection.
                Utils.closeQuietly(outputStream);
                Utils.closeQuietly(source);
                Utils.closeQuietly(response);

                Log.d(TAG, "downloadWithOkHttp: download completed!");

                return true;

            }
            throw new IOException("HTTP " + response.code());

        } catch (Throwable e) {

            // Remove progress
            this.mainHandler.post(new ProgressDialogTask(this, 0));

            Log.e(TAG, "downloadAPK: ", e);

            // download_failed_text takes the exception's message as its format argument.
            String message = this.getResources().getString( R.string.download_failed_text, e.getLocalizedMessage());
            this.mainHandler.post(new MessageTask(this, message, 0));

            Utils.closeQuietly(outputStream);
            Utils.closeQuietly(source);
            Utils.closeQuietly(response);
        }

        // Reached only after the catch has run.
        return false;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment no longer reaches the destroyed views through it.
        binding = null;
    }
}
