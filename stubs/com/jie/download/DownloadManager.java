// Stand-in for the com.jie.download library's download manager: download() fetches the URL with
// an HTTP GET on its own thread into fileManager.getFile(url), telling the listener of progress
// (bytes so far, total from Content-Length or -1, bytes per second), then of the end or the error.
// Every listener call is made on the main thread.
package com.jie.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each download() call starts its own thread and opens a new connection; a status other than 200,
 * or any IOException while reading or writing, deletes the target file and reports the error
 * instead of the end. Progress is posted at most every 300 ms, plus once when the bytes read equal
 * the Content-Length, with speed averaged over the time since the start.
 */
public class DownloadManager {

    private static final long PROGRESS_INTERVAL_MS = 300;

    private final FileManager fileManager;

    public DownloadManager(FileManager fileManager) {
        this.fileManager = fileManager;
    }

    public void download(final String url, final h listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = fileManager.getFile(url);
                try {
                    fetch(url, file, listener, main);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(url);
                        }
                    });
                } catch (final IOException e) {
                    file.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(url, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private void fetch(final String url, File file, final h listener, Handler main) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final long total = connection.getContentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long start = SystemClock.elapsedRealtime();
            long lastReport = start;
            long done = 0;
            byte[] buffer = new byte[8192];
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS || done == total) {
                        lastReport = now;
                        final long downloaded = done;
                        final long speed = done * 1000 / Math.max(1, now - start);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.a(url, downloaded, total, speed);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
