package com.torrora.android.sdk.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.resource.ResourceIds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新
 * Downloads the new version from downloadUrl into the app's cache, showing progress, speed and
 * size. The update step (VersionGuardHelper) is in state 3 while it runs, 4 when the file is
 * complete and 5 once the file is handed to Android's package installer; the cancel button asks
 * first (ConfirmDialogClickListener), and a confirmed cancel stops the download or leaves the
 * installer's file, and closes the page.
 */
public class LoginFragment extends BaseFragment {

    public AlertDialog cancelDialog;
    public Object loginCallback;
    public String downloadUrl;
    public File downloadFile;
    public TextView titleText;
    public ProgressBar progressBar;
    public TextView speedText;
    public TextView totalText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.LayoutIds.loadUpdate, container, false);
        titleText = (TextView) view.findViewById(ResourceIds.ViewIds.txtDownloadTitle);
        titleText.setText(ResourceIds.StringIds.updateStartDownload);
        progressBar = (ProgressBar) view.findViewById(ResourceIds.ViewIds.progDownload);
        speedText = (TextView) view.findViewById(ResourceIds.ViewIds.txtDownloadSpeed);
        totalText = (TextView) view.findViewById(ResourceIds.ViewIds.txtDownloadTotal);
        view.findViewById(ResourceIds.ViewIds.btnUpdateCancel).setOnClickListener(new ConfirmDialogClickListener(this));
        downloadFile = new File(getActivity().getCacheDir(), "update.apk");
        final HWLoginActivity.VersionGuardHelper guardHelper = ((HWLoginActivity.FragmentCallback) loginCallback).activity.getVersionGuardHelper();
        guardHelper.state = 3;
        guardHelper.cancelRequested = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(guardHelper);
            }
        }).start();
        return view;
    }

    public void download(HWLoginActivity.VersionGuardHelper guardHelper) {
        long start = System.currentTimeMillis();
        long done = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(downloadFile)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0 && !guardHelper.cancelRequested; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    showProgress(done, total, done * 1000 / Math.max(1, System.currentTimeMillis() - start));
                }
            }
        } catch (Exception e) {
            guardHelper.cancelRequested = true;
            showText(getString(ResourceIds.StringIds.downloadError));
        }
        if (guardHelper.cancelRequested) {
            guardHelper.state = 0;
            downloadFile.delete();
            close();
        } else {
            guardHelper.state = 4;
            showText(downloadFile.getName() + " " + done / 1024 + " KB");
            install(guardHelper);
        }
    }

    /**
     * Hands the downloaded file to Android's package installer in a session; the installer's
     * status comes back to the login screen, which shows its confirmation to the player.
     */
    public void install(HWLoginActivity.VersionGuardHelper guardHelper) {
        Activity activity = getActivity();
        try {
            PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
            int id = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(id)) {
                try (OutputStream out = session.openWrite(downloadFile.getName(), 0, downloadFile.length());
                     InputStream in = new FileInputStream(downloadFile)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    session.fsync(out);
                }
                Intent status = new Intent(HWLoginActivity.INSTALL_STATUS).setPackage(activity.getPackageName());
                session.commit(PendingIntent.getBroadcast(activity, id, status,
                        PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0)).getIntentSender());
            }
        } catch (Exception e) {
            showText(getString(ResourceIds.StringIds.downloadError));
        }
        guardHelper.state = 5;
    }

    public void showProgress(final long done, final long total, final long bytesPerSecond) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(total > 0 ? (int) (done * 100 / total) : 0);
                speedText.setText(bytesPerSecond / 1024 + " KB/s");
                totalText.setText(done / 1024 + " / " + total / 1024 + " KB");
            }
        });
    }

    public void showText(final String text) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleText.setText(text);
                }
            });
        }
    }

    public void close() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HWLoginActivity.goBack(((HWLoginActivity.FragmentCallback) loginCallback).activity);
                }
            });
        }
    }
}
