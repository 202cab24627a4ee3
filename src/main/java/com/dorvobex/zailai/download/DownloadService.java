/*
 * Downloads files requested through startDownload and shows a custom notification for each one.
 * onCreate must run first: it builds the handler, the notification manager, and a FileManager and
 * DownloadManager rooted in the downloads directory. onStartCommand then registers a DownloadTask
 * under the URL, posts its notification and starts the download. It passes the service itself to
 * the listener and handler, which gives them access to the tasks map and the shared fields.
 */
package com.dorvobex.zailai.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.dorvobex.zailai.R;

import com.jie.download.DownloadManager;
import com.jie.download.FileManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载安装包，通知栏显示进度，完成后打开安装界面
 */
public class DownloadService extends Service {
    /**
     * These extra keys must match between startDownload, which writes them, and onStartCommand,
     * which reads them.
     */
    private static final String EXTRA_APP_NAME = "appName";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_ICON = "iconRes";

    /**
     * Active tasks keyed by URL. A URL that is already present is skipped, so a repeated request
     * does not start a second download.
     */
    Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
    /**
     * appName and iconRes are overwritten on every start command, so they hold the latest
     * request's values rather than values for each task.
     */
    String appName;
    int iconRes;
    Handler handler;
    PendingIntent pendingIntent;
    NotificationManager notificationManager;
    FileManager fileManager;
    private DownloadManager downloadManager;
    /**
     * Increments with each new task, so concurrent downloads get different notification ids and do
     * not replace each other's notification.
     */
    private int nextNotificationId = 1;

    public static void startDownload(Context context, String appName, String url, int iconRes) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(EXTRA_APP_NAME, appName);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ICON, iconRes);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new DownloadNotifyHandler(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used as the fallback.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        fileManager = new FileManager(dir != null ? dir : getFilesDir());
        downloadManager = new DownloadManager(fileManager);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String url = intent.getStringExtra(EXTRA_URL);
            appName = intent.getStringExtra(EXTRA_APP_NAME);
            // Falls back to public_logo_corner when the caller supplied no icon extra.
            iconRes = intent.getIntExtra(EXTRA_ICON, R.drawable.public_logo_corner);
            // 同一地址正在下载时不再重复下载
            if (url != null && !tasks.containsKey(url)) {
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_download);
                remoteViews.setTextViewText(R.id.name, appName);
                remoteViews.setImageViewResource(R.id.icon, iconRes);
                Notification notification = new Notification.Builder(this)
                        .setSmallIcon(iconRes)
                        .setTicker(appName)
                        .setContent(remoteViews)
                        .build();
                // Post-increment means the first task gets id 1 and the second gets id 2.
                DownloadTask task = new DownloadTask(nextNotificationId++, remoteViews, notification);
                tasks.put(url, task);
                notificationManager.notify(task.getNotificationId(), notification);
                downloadManager.download(url, new DownloadListener(this));
            }
        }
        // With START_NOT_STICKY the system does not recreate the service after the process is
        // killed, so downloads in progress are not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable, so it is reached only through startService.
        return null;
    }

    /**
     * 一个下载的通知与进度
     */
    static class DownloadTask {
        private final int notificationId;
        private final RemoteViews remoteViews;
        private final Notification notification;
        /**
         * Both progress counters start at 0 until they are set.
         */
        private long downloaded;
        private long total;

        DownloadTask(int notificationId, RemoteViews remoteViews, Notification notification) {
            this.notificationId = notificationId;
            this.remoteViews = remoteViews;
            this.notification = notification;
        }

        public RemoteViews getRemoteViews() {
            return remoteViews;
        }

        public Notification getNotification() {
            return notification;
        }

        public long getDownloaded() {
            return downloaded;
        }

        public void setDownloaded(long downloaded) {
            this.downloaded = downloaded;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public int getNotificationId() {
            return notificationId;
        }
    }
}
