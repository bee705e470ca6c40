/*
 * Handler for the update flow, keyed on msg.what. 0 stores the download URL and release notes and
 * shows the upgrade prompt, 2 turns the progress notification into an install action once
 * saveStream finishes, and 4 shows an already-latest dialog unless forceUpdate is set. It writes
 * straight into UpdateManager's package fields, which the download thread also uses.
 */
package com.renleno.szicity.util;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;

import java.io.File;

final class UpdateHandler extends Handler {
    final UpdateManager updateManager;
    UpdateHandler(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // msg.obj must be the URL String, while the message text comes from the static
            // SzicityApplication.updateMessage rather than from the message itself.
            updateManager.downloadUrl = (String) msg.obj;
            updateManager.updateMessage = SzicityApplication.updateMessage;
            updateManager.showUpgradeDialog();
        } else if (msg.what == 2) { // 如果完成就提示安装
            // 进入安装程序
            Intent i = new Intent(Intent.ACTION_VIEW);
            // saveStream sets savePath before it sends message 2, so it names the fully written
            // file on external storage.
            i.setDataAndType(Uri.fromFile(new File(updateManager.savePath)),
                    "application/vnd.android.package-archive");
            // This replaces the tap action of the same id-1 notification, so tapping it now opens
            // the downloaded file with ACTION_VIEW.
            PendingIntent contentIntent = PendingIntent.getActivity(updateManager.context, 0, i, 0);
            updateManager.notification.contentIntent = contentIntent;
            updateManager.notification.contentView.setTextViewText(R.id.id_download_description_tv,
                    "下载完成点击进行安装");
            updateManager.notification.contentView.setViewVisibility(R.id.id_download_progress_bar_ll,
                    View.GONE);
            updateManager.notificationManager.notify(1, updateManager.notification);
            // LogoutClickListener reads this flag and keeps the install notification when the app
            // exits.
            SzicityApplication.isUpdateDownloaded = true;
        } else if (msg.what == 4) {
            {
                if (!updateManager.forceUpdate) {
                    LayoutInflater inflater = LayoutInflater.from(updateManager.context);
                    View title_view = inflater.inflate(R.layout.alertdialog_title_layout, null);
                    TextView title_view_tv = (TextView) title_view
                            .findViewById(R.id.setting_alertdialog_title);
                    title_view_tv.setText("升级");
                    View layout = LayoutInflater.from(updateManager.context).inflate(
                            R.layout.setting_about_layout, null);
                    TextView version_tv = (TextView) layout
                            .findViewById(R.id.setting_about_tv_version);
                    version_tv.setText("已是最新版本");
                    new AlertDialog.Builder(updateManager.context).setCustomTitle(title_view)
                            .setView(layout)
                            .setPositiveButton("确定", null).create().show();
                }
            }
        }
    }
}
