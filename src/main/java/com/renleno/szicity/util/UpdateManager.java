/*
 * Drives the app update flow. checkUpdate starts VersionUpdateTask with the handler, UpdateHandler
 * shows the upgrade prompt, confirming posts a progress notification and runs download on a worker
 * thread, and saveStream writes the file and signals completion. Fields are package-visible and
 * shared with UpdateHandler and the listeners. downloadUrl must be set and
 * showDownloadNotification must run before download, because both the progress and failure paths
 * use notificationManager.
 */
package com.renleno.szicity.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.service.UpadateService;
import com.renleno.szicity.update.VersionUpdateTask;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 版本更新管理类
 */
public class UpdateManager {

    Context context;
    // 通知对象
    Notification notification;
    NotificationManager notificationManager;

    String savePath;
    String downloadUrl;
    String updateMessage;
    /**
     * Read only by UpdateHandler, where true suppresses the already-latest dialog.
     */
    boolean forceUpdate;
    private int contentLength;
    /**
     * Created with the constructing thread's looper, so UpdateManager must be built on a thread
     * that has one, normally the UI thread.
     */
    Handler handler = new UpdateHandler(this);

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * 检测软件更新
     */
    public void checkUpdate() {
        VersionUpdateTask updateTask = new VersionUpdateTask(context, handler, DialogUtil.createLoadingDialog(context),
                true);
        updateTask.execute();
    }

    /**
     * 下载文件
     */
    public void download(Handler handler) throws IOException {

        // downloadUrl must already hold the URL delivered in message 0.
        URL url = new URL(downloadUrl);
        URLConnection urlCon = url.openConnection();
        // 设置读取超时时间
        urlCon.setReadTimeout(5000);
        contentLength = urlCon.getContentLength();

        // The download is abandoned when the length is unknown, because saveStream divides by
        // contentLength to compute percentages.
        if (contentLength == -1) { // 无法获取文件大小

            int icon = android.R.drawable.ic_dialog_alert;
            CharSequence tickerText = "网络故障，下载失败";
            long when = System.currentTimeMillis();
            // The progress notification is replaced by an alert under the same id 1, so the
            // progress entry disappears.
            notification = new Notification(icon, tickerText, when);

            Intent notificationIntent = new Intent(context, UpadateService.class);
            PendingIntent contentIntent = PendingIntent
                    .getActivity(context, 0, notificationIntent, 0);

            notification.contentIntent = contentIntent;
            notification.setLatestEventInfo(context, "警告", "请检查网络设置，重新尝试！", contentIntent);
            notificationManager.notify(1, notification);
        } else {
            InputStream is = new BufferedInputStream(urlCon.getInputStream());
            try {
                saveStream(is, handler);
            } catch (IOException e) {
                int icon = android.R.drawable.ic_dialog_alert;
                CharSequence tickerText = "网络故障，下载失败";
                long when = System.currentTimeMillis();
                notification = new Notification(icon, tickerText, when);

                Intent notificationIntent = new Intent(context, UpadateService.class);
                PendingIntent contentIntent = PendingIntent
                        .getActivity(context, 0, notificationIntent, 0);

                notification.contentIntent = contentIntent;
                notification.setLatestEventInfo(context, "警告", "请检查网络设置，重新尝试！", contentIntent);
                notificationManager.notify(1, notification);
                // finally still closes the input stream, and message 2 is never sent, so no
                // install action appears.
                return;
            } finally {
                is.close();
            }
        }

    }

    /**
     * 保存文件
     */
    public void saveStream(InputStream is, Handler handler) throws IOException {

        // The file name is the last segment of the URL; for example, a URL ending in "/dl/app.apk"
        // saves to app.apk in the external storage root.
        String[] fileName = downloadUrl.split("/");
        savePath = Environment.getExternalStorageDirectory() + "/" + fileName[fileName.length - 1];
        File installFile = new File(savePath);
        if (!installFile.exists()) {
            installFile.createNewFile();
        }

        int bufferSize = 8 * 1024; // 8 K
        byte[] buffer = new byte[bufferSize];
        int size = 0; // 读取到的数据大小
        int length = 0; // 目前已读取的数据总大小
        int increaseNumber = 0;
        OutputStream os = new FileOutputStream(savePath);
        try {
            while ((size = is.read(buffer)) != -1) {
                length += size;
                os.write(buffer, 0, size);

                // 每读取10次更新一次通知中的下载进度
                if (increaseNumber == 10) {
                    // Widening to long keeps length*100 from overflowing past about 21 MB; for
                    // example, 5,000,000 of 20,000,000 bytes gives 25.
                    int number = (int) ((long) length * 100 / contentLength);
                    String message = Integer.toString(number);
                    notification.contentView
                            .setTextViewText(R.id.id_progress_description_tv, message + "%");
                    notification.contentView.setProgressBar(R.id.id_version_download_pb,
                            100, number, false);
                    notificationManager.notify(1, notification);
                    increaseNumber = 0;
                }
                increaseNumber++;
            }
        } finally {
            // The file stream is closed even when a read fails, and message 2 follows only after a
            // complete copy.
            os.close();
        }
        // 发送完成信号
        handler.sendEmptyMessage(2);
    }

    public void setForceUpdate(boolean b) {
        this.forceUpdate = b;
    }

    /**
     * updateMessage is set by UpdateHandler before this runs; confirming starts the download
     * through UpdateConfirmListener, while cancelling only dismisses.
     */
    public void showUpgradeDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View title_view = inflater.inflate(R.layout.alertdialog_title_layout, null);
        TextView title_view_tv = (TextView) title_view.findViewById(R.id.setting_alertdialog_title);
        title_view_tv.setText("升级");
        new AlertDialog.Builder(context)
                .setCustomTitle(title_view)
                .setMessage(updateMessage)
                .setPositiveButton("确定", new UpdateConfirmListener(this))
                .setNegativeButton("取消", new CancelClickListener(this)).create().show();
    }

    /**
     * This must run before download, because it creates notificationManager and the progress
     * layout that saveStream and the failure paths update under id 1.
     */
    public void showDownloadNotification() {
        // 和SystemService进行交互
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // 定制通知
        int icon = android.R.drawable.stat_sys_download;
        CharSequence tickerText = "新版本下载中";
        long when = System.currentTimeMillis();
        notification = new Notification(icon, tickerText, when);

        // 设置通知布局
        notification.contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_download_layout);
        // The bar starts at 0 of 100, matching the percentage scale saveStream computes.
        notification.contentView.setProgressBar(R.id.id_version_download_pb, 100,
                0, false);

        Intent notificationIntent = new Intent(context, UpadateService.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                0);

        notification.contentIntent = contentIntent;
        // 显示通知
        notificationManager.notify(1, notification);
    }

}
