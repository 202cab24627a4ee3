/*
 * Fills the code the SMS SDK read into the code field, if that field exists. It then zeroes
 * countdownSeconds, so the next UserRegisterCountdownTask run counts down to -1 and ends the
 * countdown.
 */
package com.dorvobex.zailai.activity.user;

class VerifyCodeFillTask implements Runnable {

    final SmsCodeReadListener listener;
    final String code;

    VerifyCodeFillTask(SmsCodeReadListener listener, String code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        if (listener.activity.validCodeEdit != null) {
            listener.activity.validCodeEdit.setText(code);
        }
        listener.activity.countdownSeconds = 0;
    }

}
