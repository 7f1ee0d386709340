/*
 * Full-package update. It shows a non-cancellable progress dialog and downloads the APK to the
 * app's external files folder on a pooled thread. Back on the UI thread it closes the dialog and
 * starts the package installer, or shows a toast on failure. updatePackage must be called on the
 * UI thread, since it builds and shows the dialog directly.
 */
package com.zalrilin.qile.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.File;
import java.io.IOException;

/**
 * 整包更新：下载新的安装包后启动安装
 */
public class UpdateManger implements HttpURL.DownloadListener {
    private static final String TAG = "UpdateManger";
    private Activity activity;
    private ProgressDialog progressDialog;
    /**
     * Last percent posted; it starts at -1 so the first progress report, even 0, is always posted.
     */
    private int percent = -1;

    public UpdateManger(Activity activity) {
        this.activity = activity;
    }

    public void updatePackage(final String url) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(GetResource.getResourceString(activity, "update_package_title"));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The fixed name means each run overwrites the previous download.
        final File apkFile = new File(activity.getExternalFilesDir(null), "update.apk");
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURL.download(url, apkFile, UpdateManger.this);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            installApk(apkFile);
                        }
                    });
                } catch (IOException e) {
                    LogUtil.i(TAG, "下载安装包失败 : " + e);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            MakeText.toast(activity, GetResource.getResourceString(activity, "update_show_fail_tips"));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onProgress(long current, long total) {
        // Example: 5,242,880 of 20,971,520 bytes gives 25; an unknown length gives 0.
        final int newPercent = total > 0 ? (int) (current * 100 / total) : 0;
        // Posts only when the whole percent changes, so thousands of 8 KB chunks become at most
        // about 101 UI updates.
        if (newPercent != percent) {
            percent = newPercent;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setProgress(newPercent);
                }
            });
        }
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file Uri for the downloaded APK, typed with the package-archive MIME type so the
        // system installer handles it.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
