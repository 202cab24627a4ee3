/*
 * Adapts a download library callback to DownloadService. Each overridden a method shows a toast or
 * updates the task's counts. It then posts a Message to service.handler with what 1 (error), 0
 * (complete) or 2 (progress) and the URL as obj.
 */
package com.dorvobex.zailai.download;

import android.os.Message;
import android.widget.Toast;

import com.jie.download.h;

class DownloadListener extends h {
    final DownloadService service;

    DownloadListener(DownloadService service) {
        super();
        this.service = service;
    }

    @Override
    public void a(String url, String msg) {
        super.a(url, msg);// 下载出错
        Toast.makeText(service, "下载错误，请重新下载", Toast.LENGTH_SHORT).show();
        Message message = Message.obtain();
        message.what = 1;
        message.obj = url;
        service.handler.sendMessage(message);
    }

    @Override
    public void a(String url) {
        Toast.makeText(service, "下载完成", Toast.LENGTH_SHORT).show();
        Message message = Message.obtain();
        message.what = 0;
        message.obj = url;
        service.handler.sendMessage(message);
    }

    @Override
    public void a(String url, long downloaded, long total, long speed) {
        super.a(url, downloaded, total, speed);


        // Counts are stored on the task before posting, so the handler can read them for the
        // percentage. The URL must still be present in tasks.
        DownloadService.DownloadTask dt = service.tasks.get(url);

        dt.setTotal(total);
        dt.setDownloaded(downloaded);

        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = url;

        service.handler.sendMessage(msg);

    }
}
