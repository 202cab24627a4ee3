/*
 * Runnable that HttpManager posts to the activity's UI thread to report upload progress to the
 * global callback and then the listeners.
 */
package com.dorvobex.zailai.http.base;

import com.dorvobex.zailai.util.Logger;

import java.util.ArrayList;

class UploadProgressTask implements Runnable {
    final HttpManager owner;
    final long id;
    final int progress;

    UploadProgressTask(HttpManager owner, long id, int progress){
        this.owner = owner;
        this.id = id;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Unlike the finish and error tasks, this does not check uploadTasks, so progress for any
        // id is delivered.
        if (owner.globalCallback != null) {
            owner.globalCallback.onUploadFileProgress(id, progress);
        }

        if (owner.listeners.size() > 0) {
            for (HttpCallback httpCallback : new ArrayList<HttpCallback>(owner.listeners)) {
                httpCallback.onUploadFileProgress(id, progress);
            }
        }

        Logger.debug(owner.tag, "onUploadFileProgress:"+id+String.valueOf(progress));
    }
}
