/*
 * Turns the messages posted by DownloadListener into notification updates for the service's
 * per-URL task. A what of 0 shows completion and launches the package installer, 1 shows failure,
 * and 2 redraws progress. Each message re-posts the task's notification under its id, and a
 * finished or failed task is removed from service.tasks.
 */
package com.dorvobex.zailai.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.dorvobex.zailai.R;

import java.io.File;

class DownloadNotifyHandler extends Handler {

    final DownloadService service;

    DownloadNotifyHandler(DownloadService service) {
        // The no-argument Handler constructor binds to the calling thread's Looper. This must
        // therefore be created on a thread that has one, and messages are handled there.
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {

        String url = (String) msg.obj;

        // The task must still be in tasks for this URL; a message arriving after removal would
        // find null.
        DownloadService.DownloadTask task = service.tasks.get(url);

        RemoteViews contentView = task.getRemoteViews();
        Notification notification = task.getNotification();

        switch (msg.what) {
            case 0:// 下载完成

                File f = service.fileManager.getFile(url);

                Uri uri = Uri.fromFile(f);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");

                contentView.setProgressBar(R.id.pb, 100, 100, false);
                contentView.setViewVisibility(R.id.pb, View.GONE);
                contentView.setTextViewText(R.id.name, service.appName);
                contentView.setTextViewText(R.id.down_tx, service.appName + "已下载");
                contentView.setImageViewResource(R.id.icon, service.iconRes);
                // The same view intent becomes the notification's tap action and is also launched
                // at once through installIntent. FLAG_ACTIVITY_NEW_TASK is needed to start an
                // activity from a Service.
                service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
                notification.contentIntent = service.pendingIntent;
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(Uri.fromFile(f),"application/vnd.android.package-archive");
                service.startActivity(installIntent);
                break;
            case 1:// 下载失败
                contentView.setViewVisibility(R.id.pb, View.GONE);
                contentView.setTextViewText(R.id.name, service.appName);
                contentView.setTextViewText(R.id.down_tx, service.appName + "下载失败");
                contentView.setImageViewResource(R.id.icon, service.iconRes);
                break;
            case 2:// 下载中
                // Requires total > 0. For 512 of 2048 bytes, 51200/2048 = 25, which is odd, so the
                // bar and text stay as they were. For 1024 of 2048 the rate is 50, and both are
                // updated.
                int rate = (int) ((task.getDownloaded() * 100) / task.getTotal());
                contentView.setViewVisibility(R.id.pb, View.VISIBLE);
                if (rate % 2 == 0) {
                    contentView.setProgressBar(R.id.pb, 100, rate, false);
                    contentView.setTextViewText(R.id.down_tx, rate + "%");
                }
                contentView.setImageViewResource(R.id.icon, service.iconRes);
                break;

        }

        // Reusing the task's notification id updates the existing notification in place rather
        // than adding a new one.
        service.notificationManager.notify(task.getNotificationId(), notification);
        if (msg.what != 2) {// 下载结束，同一地址可再次下载
            service.tasks.remove(url);
        }

    }
}
