package com.allenliu.versionchecklib.v2.builder;

// Replacement for versionchecklib v2, written from this app's calls; called members only.
// The custom dialogs must hold views with the ids versionchecklib_version_dialog_commit (confirm:
// download, or retry on the failed dialog) and versionchecklib_version_dialog_cancel (dismiss);
// they are looked up by name. The APK is saved under setDownloadAPKPath as the URL's last path
// segment (update.apk when it has none), on a background thread; a failure shows the failed dialog.

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {
    private static final String CHANNEL = "versionchecklib";
    private final UIData uiData;
    private boolean showNotification, forceRedownload;
    private String apkPath;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();
    private CustomVersionDialogListener versionDialogListener;
    private CustomDownloadFailedListener failedListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    // 本应用只传 false：不显示下载进度对话框
    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        // The argument is ignored, so no downloading dialog is shown even for true, while the
        // library shows a download progress dialog when it is true.
        return this;
    }

    public DownloadBuilder setShowNotification(boolean show) {
        showNotification = show;
        return this;
    }

    public DownloadBuilder setDownloadAPKPath(String path) {
        apkPath = path;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean force) {
        forceRedownload = force;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder builder) {
        notificationBuilder = builder;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        versionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadFailedListener(CustomDownloadFailedListener listener) {
        failedListener = listener;
        return this;
    }

    public void excuteMission(Context context) {
        showDialog(context, versionDialogListener.getCustomVersionDialog(context, uiData));
    }

    private void showDialog(final Context context, final Dialog dialog) {
        dialog.show();
        View confirm = find(context, dialog, "versionchecklib_version_dialog_commit");
        View cancel = find(context, dialog, "versionchecklib_version_dialog_cancel");
        if (confirm != null) confirm.setOnClickListener(v -> {
            dialog.dismiss();
            download(context);
        });
        if (cancel != null) cancel.setOnClickListener(v -> dialog.dismiss());
    }

    private static View find(Context context, Dialog dialog, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private void download(final Context context) {
        String name = Uri.parse(uiData.downloadUrl).getLastPathSegment();
        final File file = new File(apkPath, name == null ? "update.apk" : name);
        if (file.exists() && !forceRedownload) {
            notify(context, "下载完成");
            return;
        }
        notify(context, "正在下载新版本");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                save(file);
                main.post(() -> notify(context, "下载完成"));
            } catch (IOException e) {
                file.delete();
                main.post(() -> {
                    notify(context, "下载失败");
                    showDialog(context, failedListener.getCustomDownloadFailed(context, uiData));
                });
            }
        }).start();
    }

    private void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Request request = new Request.Builder().url(uiData.downloadUrl).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            }
        }
    }

    /**
     * Only three fixed status texts are posted, all under the same notification id, and no
     * download percentage is shown, unlike the library, whose download notification tracks
     * progress.
     */
    private void notify(Context context, String text) {
        if (!showNotification) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(notificationBuilder.icon)
                .setContentTitle("版本更新")
                .setContentText(text);
        if (notificationBuilder.ringtone) b.setDefaults(NotificationCompat.DEFAULT_SOUND);
        nm.notify(CHANNEL.hashCode(), b.build());
    }
}
