// Stand-in for the com.jie.download library's file manager: a downloaded URL's file is the file
// in the download folder named after the URL's last path segment.
package com.jie.download;

import android.net.Uri;

import java.io.File;

public class FileManager {

    private final File dir;

    public FileManager(File dir) {
        this.dir = dir;
    }

    public File getFile(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return new File(dir, name != null ? name : Integer.toHexString(url.hashCode()));
    }
}
