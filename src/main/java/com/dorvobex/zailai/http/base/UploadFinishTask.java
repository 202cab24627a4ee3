/*
 * Runnable that HttpManager posts to the activity's UI thread to report a finished upload and its
 * result text to the global callback and then the listeners.
 */
package com.dorvobex.zailai.http.base;

import com.dorvobex.zailai.util.Logger;

import java.util.ArrayList;

class UploadFinishTask implements Runnable {
    final HttpManager owner;
    final long id;
    final String fileUrl;

    UploadFinishTask(HttpManager owner, long id, String fileUrl){
        this.owner = owner;
        this.id = id;
        this.fileUrl = fileUrl;
    }

    @Override
    public void run() {
        // Removing the id means a later finish or error for it is ignored.
        if (owner.uploadTasks.containsKey(id)) {
            owner.uploadTasks.remove(id);

            if (owner.globalCallback != null) {
                owner.globalCallback.onUploadFileFinish(id, fileUrl);
            }

            if (owner.listeners.size() > 0) {
                for (HttpCallback httpCallback : new ArrayList<HttpCallback>(owner.listeners)) {
                    httpCallback.onUploadFileFinish(id, fileUrl);
                }
            }

        }

        // Logged whether or not the id was tracked.
        Logger.debug(owner.tag, "onUploadFileFinish:"+id+fileUrl);
    }
}
