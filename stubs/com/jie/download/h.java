// Stand-in for the com.jie.download library's download listener base (called as h): the app
// overrides a(url, msg) on error, a(url) when finished and a(url, downloaded, total, speed) for
// progress. DownloadManager calls them on the main thread; the bodies here do nothing.
package com.jie.download;

public class h {

    public h() {
    }

    public void a(String url, String msg) {
    }

    public void a(String url) {
    }

    public void a(String url, long downloaded, long total, long speed) {
    }
}
