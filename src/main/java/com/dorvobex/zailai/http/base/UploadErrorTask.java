/*
 * Runnable that HttpManager posts to the activity's UI thread to report an upload failure to the
 * global callback and then the listeners.
 */
package com.dorvobex.zailai.http.base;

import com.dorvobex.zailai.util.Logger;

import java.util.ArrayList;

class UploadErrorTask implements Runnable {
    final HttpManager owner;
    final long id;
    final String errorMessage;

    UploadErrorTask(HttpManager owner, long id, String errorMessage){
        this.owner = owner;
        this.id = id;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // Only an id still in uploadTasks is delivered and removed, so a second error or finish
        // for the same id reaches no one.
        if (owner.uploadTasks.containsKey(id)) {
            owner.uploadTasks.remove(id);

            if (owner.globalCallback != null) {
                owner.globalCallback.onUploadFileError(id, errorMessage);
            }

            if (owner.listeners.size() > 0) {
                for (HttpCallback httpCallback : new ArrayList<HttpCallback>(owner.listeners)) {
                    httpCallback.onUploadFileError(id, errorMessage);
                }
            }
        }

        // Logged even when the id was not tracked and nothing was delivered.
        Logger.error(owner.tag, "onUploadFileError:"+id+errorMessage);
    }
}
