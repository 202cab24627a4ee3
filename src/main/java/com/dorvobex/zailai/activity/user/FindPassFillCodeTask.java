/*
 * Puts an SMS code into the code field, if that field exists, and sets the countdown to 0, so the
 * next FindPassCountdownTask tick re-enables resending.
 */
package com.dorvobex.zailai.activity.user;

class FindPassFillCodeTask implements Runnable {
    final FindPassVerifyCodeListener listener;
    final String code;

    FindPassFillCodeTask(FindPassVerifyCodeListener listener, String code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        if (listener.activity.codeView != null) {
            listener.activity.codeView.setText(code);
        }
        listener.activity.countdown = 0;
    }
}
