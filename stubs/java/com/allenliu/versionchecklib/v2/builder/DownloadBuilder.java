// Stand-in for AllenVersionChecker's (com.allenliu.versionchecklib.v2.builder) DownloadBuilder: asks in a
// dialog, then downloads the file over HTTP into the given folder and tells where it went.
// Written from the app's callers.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {
    private final UIData data;
    private String apkPath;

    public DownloadBuilder(UIData data) {
        this.data = data;
    }

    public DownloadBuilder setDownloadAPKPath(String path) {
        apkPath = path;
        return this;
    }

    public void executeMission(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(data.title)
                .setMessage(data.content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> download(context.getApplicationContext()))
                .show();
    }

    private void download(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String message;
            try {
                String name = Uri.parse(data.downloadUrl).getLastPathSegment();
                File dir = new File(apkPath);
                dir.mkdirs();
                File out = new File(dir, name == null ? "update.apk" : name);
                HttpURLConnection connection = (HttpURLConnection) new URL(data.downloadUrl).openConnection();
                try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = is.read(buf)) > 0; ) os.write(buf, 0, n);
                } finally {
                    connection.disconnect();
                }
                message = "已下载到 " + out.getAbsolutePath();
            } catch (Exception e) {
                message = "下载失败: " + e.getMessage();
            }
            final String text = message;
            main.post(() -> Toast.makeText(context, text, Toast.LENGTH_LONG).show());
        }).start();
    }
}
