/*
 * Home screen that takes a link, passes it to a background thread and holds the methods that
 * download a file and launch its installation. onCreateView checks that the layout holds the
 * required views and wires the buttons and link field to HomeClickListener and HomeFocusListener
 * instances that hold this fragment. Work off the UI thread never touches views directly:
 * getRedirectUrl, downloadApk and showMessage post tasks to mainHandler instead. On Oreo and later
 * installPackage checks the unknown-sources permission before InstallTask is posted.
 * launchInstaller builds the install intent, switching to a FileProvider content Uri on Nougat and
 * later.
 */
package com.brinevel.apkdownloadmanager.ui.home;

import homescreen.HomeClickListener;
import homescreen.HomeFocusListener;
import homescreen.HomeTask;
import homescreen.InstallTask;
import homescreen.ProgressIndicatorTask;
import homescreen.ResultCallback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;

import com.brinevel.apkdownloadmanager.R;

import java.io.BufferedOutputStream;
import java.io.File;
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

public class HomeFragment extends Fragment {

    public static final int defaultFlag = 0;

    private static final String TAG = "DownloadActivity";

    public Context context;

    public EditText linkInput;
    /**
     * Main-looper handler set in onCreateView; the methods that may run off the UI thread post
     * through it, so none of them can run before the view is created.
     */
    public Handler mainHandler;

    public CircleProgressView progressView;

    public ProgressBar progressBar;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {

        // Inflate layout
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Id reported when a required view is missing from the layout
        int missingId = R.id.btnBrowse;
        // Six ids are checked in order and the first missing one is named in the exception;
        // textView is required here but never kept.
        if (ViewBindings.findChildViewById(view, R.id.btnBrowse) != null) {
            if (ViewBindings.findChildViewById(view, R.id.btnDownload) != null) {
                ViewBindings.findChildViewById(view, R.id.downButtonContainer);
                if (ViewBindings.findChildViewById(view, R.id.downloadLink) != null) {
                    if (ViewBindings.findChildViewById(view, R.id.progressBar) != null) {
                        if (ViewBindings.findChildViewById(view, R.id.progressView) != null) {
                            if (ViewBindings.findChildViewById(view, R.id.textView) != null) {

                                // Setup downloadClickListener for download button
                                AppCompatButton downloadButton = view.findViewById(R.id.btnDownload);
                                downloadButton.setOnClickListener(downloadClickListener);
                                // Setup browseClickListener for browse button
                                AppCompatButton browseButton = view.findViewById(R.id.btnBrowse);
                                browseButton.setOnClickListener(browseClickListener);

                                this.linkInput = view.findViewById(R.id.downloadLink);

                                this.linkInput.setOnFocusChangeListener(focusListener);

                                this.progressView = view.findViewById(R.id.progressView);

                                this.progressBar = view.findViewById(R.id.progressBar);

                                this.mainHandler = new Handler(Looper.getMainLooper());

                                // context is assigned last; downloadApk and both install methods
                                // use it, so they rely on onCreateView having finished.
                                this.context = this.getContext();

                                return view;
                            }
                            missingId = R.id.textView;
                        } else {
                            missingId = R.id.progressView;
                        }
                    } else {
                        missingId = R.id.progressBar;
                    }
                } else {
                    missingId = R.id.downloadLink;
                }
            } else {
                missingId = R.id.btnDownload;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Built with the fragment, before onCreateView attaches them; the two instances differ only in
     * the int passed in.
     */
    public final HomeClickListener downloadClickListener = new HomeClickListener(this, 0);

    public final HomeClickListener browseClickListener = new HomeClickListener(this, 1);

    public final boolean enabled = true;

    /**
     * Static and taking the fragment explicitly; it returns as soon as the thread is started, and
     * HomeTask built with 1 carries the link onto that thread.
     */
    public static void getRedirectUrl(HomeFragment fragment, String link) {
        try {

            Log.d(TAG, "getRedirectUrl: " + link);

            // Avviamo la progress bar circolare
            fragment.mainHandler.post(new ProgressIndicatorTask(fragment, 0));

            // A new thread per call; nothing here joins or keeps it, so the method does not wait
            // for the work to end.
            Thread thread = new Thread(new HomeTask(fragment, link, 1));
            thread.start();

        } catch (Throwable e) {
            // Rimuovi circular progress bar
            Log.e(TAG, "getRedirectUrl: " , e);
            // Only a failure while posting or starting the thread reaches this catch; errors
            // thrown on the new thread do not.
            fragment.mainHandler.post(new ProgressIndicatorTask(fragment, 2));
        }

    }

    /**
     * Same flow as BrowserFragment.downloadApk: true when the body is fully written to dest, false
     * after any failure. It blocks on execute(), so callers use a background thread; the indicator
     * task is posted with 1 and updates go out as ProgressTask with 3.
     */
    public final boolean downloadApk(String link, DocumentFile dest) {
        Log.d(TAG, "downloadAPK: " + dest.getUri());
        Response response = null;
        ResponseBody body = null;
        BufferedOutputStream outputStream = null;
        InputStream source = null;

        this.mainHandler.post(new ProgressIndicatorTask(this, 1));

        String normalizedDownloadUrl = Utils.normalizeUrl(link);

        try {

            // Only a non-empty URL is trimmed; a null one fails in url() below and is reported by
            // the catch.
            if (!TextUtils.isEmpty(normalizedDownloadUrl)) normalizedDownloadUrl = normalizedDownloadUrl.trim();

            // The client is created lazily on the first download and then shared through the
            // static instance.
            if (HttpClientProvider.instance == null) {
                HttpClientProvider.instance = new HttpClientProvider(context);
            }
            OkHttpClient client = HttpClientProvider.instance.client;
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(normalizedDownloadUrl);
            Request request = requestBuilder.build();

            Log.d(TAG, "downloadWithOk: downloading ...");

            response = client.newCall(request).execute();

            body = response.body();

            // Any status outside 200 to 299 is thrown to the catch below, which shows it and closes
            // the response.
            if (response.code() >= HttpURLConnection.HTTP_OK &&
                    response.code() < HttpURLConnection.HTTP_MULT_CHOICE) {
                // Creo uno stream dal file
                outputStream = new BufferedOutputStream(context.getContentResolver().openOutputStream(dest.getUri()));

                source = body.source().inputStream();
                // contentLength() is -1 when no length is sent, and the size > 0 test then
                // suppresses every intermediate update.
                long size = body.contentLength();

                long total = 0;

                int count;
                byte[] buffer = new byte[4098];

                int loops = 0;

                // Every 100th read posts a percentage; e.g. size 2,000,000 after 200 full reads of
                // 4098 bytes gives total 819,600 and progress 819,600 * 100 / 2,000,000 = 40.
                int step = (100);

                while ((count = source.read(buffer)) != -1) {
                    total += count;
                    // Da fare ogni tot percento della barra
                    loops++;
                    if (size > 0 && loops % step == 0) {
                        // Recupero il valore della progress bar positivo da 0 a 100
                        int progressValue = (int) (((total * step) / size ));
                        // Aggiorno la progress bar !!!
                        this.mainHandler.post(new ProgressTask(progressValue, 3, this));
                    }
                    outputStream.write(buffer, 0, count);
                }

                // Posted after the last read so the display ends at 100 even when the length was
                // unknown.
                this.mainHandler.post(new ProgressTask(100, 3, this));

                // Output, source and response are closed in the same order on both paths; closing
                // the response frees the connection.
                Utils.closeQuietly(outputStream);
                Utils.closeQuietly(source);
                Utils.closeQuietly(response);

                Log.d(TAG, "downloadWithOkHttp: download completed!");
                return true;

            }
            throw new IOException("HTTP " + response.code());

        } catch (Throwable e) {
            Log.e(TAG, "downloadAPK: ", e);
            // showMessage posts through mainHandler, so it works when called from the download
            // thread.
            showMessage("Download Error : " + e.getLocalizedMessage());

            Utils.closeQuietly(outputStream);
            Utils.closeQuietly(source);
            Utils.closeQuietly(response);
        }

        // Reached only after the catch has run.
        return false;
    }

    /**
     * Attached to linkInput in onCreateView; built with the flag 1 and this fragment.
     */
    public final HomeFocusListener focusListener = new HomeFocusListener(1, this);

    /**
     * registerForActivityResult must run before the fragment is created, so it is done as a field
     * initializer; ResultCallback receives the results, built with 1.
     */
    public final ActivityResultLauncher<Intent> installLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ResultCallback(this, 1)
    );

    {
        // Also registered during construction, for the same timing rule, with ResultCallback built
        // with 2.
        registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultCallback( this, 2)
        );
    }

    public final void launchInstaller(Uri file) {
        try {
            Log.d(TAG, "Launching installation ...");
            // If the version of Android is Nougat or later
            if (Utils.isNougatOrLater) {
                Log.d(TAG, "Is Nougat or later");
                // If the version is Nougat, we cannot use the Uri provided by the Pending Intent
                // We need to use the FileProvider
                // This will create a content Uri
                Log.d(TAG, "Using FileProvider ...");

                // Recuperiamo il file
                File fileObj = new File(file.getPath());

                // Next the file becomes a content Uri: the authority must match a FileProvider
                // declared as the package name plus .provider, and the file must lie under its
                // configured paths, or getUriForFile throws and the catch shows the error.
                Log.d(TAG, "File : " + fileObj.getAbsolutePath());

                // We have to give a FileProvider
                file = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".provider", fileObj);
            }

            Log.d(TAG, "Launching installation...");
            Intent installIntent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(file, "application/vnd.android.package-archive");
            // In nougat we use content urls and we also need to give READ permission to the intend
            if (Utils.isNougatOrLater) {
                // The receiving installer can only open the content Uri if read permission is
                // granted on the intent.
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Needed if the activity is started from a context outside an existing task.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent chooser = Intent.createChooser(installIntent, "Install");
            if (Utils.isNougatOrLater) {
                chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // Now check to see if a chooser has to be shown or not
            if (installIntent.resolveActivity(this.context.getPackageManager()) != null) {
                // resolveActivity found a handler, so the chooser is started; it also carries the
                // read grant on Nougat and later.
                Log.d(TAG, "Launching installation Activity found...");
                startActivity(chooser);
            } else {
                // Let the system ask us if it can
                Log.d(TAG, "Launching installation NO Activity found");
                // Fallback: a plain ACTION_VIEW without the grant or task flags; if nothing
                // accepts it, startActivity throws and the catch shows the error.
                Toast.makeText(this.context, "Launching installation NO Activity found", Toast.LENGTH_SHORT).show();
                Intent retryIntent = new Intent(Intent.ACTION_VIEW);
                retryIntent.setDataAndType(file, "application/vnd.android.package-archive");
                startActivity(retryIntent);
            }
        } catch (Throwable e) {
            Log.e(TAG, "Impossbile avviare installazione : " + e.getLocalizedMessage());
            showMessage("Unable to install package : " + e.getLocalizedMessage());
        }
    }

    /**
     * Chiede i permessi ad android per installare i pacchetti
     */
    public final void installPackage(final Uri file) {

        // On Oreo and later InstallTask is posted with 0 only if canRequestPackageInstalls() is
        // true; otherwise this app's unknown-sources settings screen opens and the file is not
        // kept for a later retry. Below Oreo no per-app check exists, so InstallTask is posted
        // with 1 straight away.
        Log.d(TAG, "installPackage: called " + file.getPath());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Check if we have permission to install packages
            Log.d(TAG, "Is Oreo or later!");
            // This will try to install it
            if (this.context.getPackageManager().canRequestPackageInstalls()) {
                Log.d(TAG, "Installation permission GRANTED!");
                this.mainHandler.post(new InstallTask(this, file, 0));
            } else {
                Log.d(TAG, "Can request installation");
                Log.d(TAG, "Start Intent : " + String.format("package:%s", this.context.getPackageName()));
                Intent unknownAppSource = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                // The package: Uri makes the settings screen open the toggle for this app rather
                // than the full list.
                unknownAppSource.setData(Uri.parse(String.format("package:%s", this.context.getPackageName())));
                startActivity(unknownAppSource);
            }
        } else {
            // This will try to install it
            this.mainHandler.post(new InstallTask(this, file, 1));
        }
    }

    public final void showMessage(String msg) {
        // Posts instead of showing directly, so any thread can call it; HomeTask built with 0
        // carries the text.
        this.mainHandler.post(new HomeTask(this, msg, 0));
    }

    @Override
    public final void onDestroyView() {
        // Nothing is released here; the view fields keep their references after the view is
        // destroyed.
        super.onDestroyView();
    }
}
