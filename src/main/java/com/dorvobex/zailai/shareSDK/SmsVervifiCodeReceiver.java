/*
 * Broadcast receiver that scans incoming SMS bodies for the first run of 4 to 6 digits. It hands
 * that run to an SMSSDK code-read listener and stops after the first hit.
 */
package com.dorvobex.zailai.shareSDK;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.smssdk.SMSSDK;

/**
 * 收到短信时取出其中的验证码交给监听
 */
public class SmsVervifiCodeReceiver extends BroadcastReceiver {
    /**
     * On a longer run of digits the first six win, so 12345678 yields 123456.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("\\d{4,6}");

    private SMSSDK.VerifyCodeReadListener listener;

    public SmsVervifiCodeReceiver(SMSSDK.VerifyCodeReadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            String body = message.getMessageBody();
            // A missing body is scanned as empty text and simply finds nothing.
            Matcher matcher = CODE_PATTERN.matcher(body == null ? "" : body);
            if (matcher.find()) {
                // Only the first matching message is reported; later messages in the same
                // broadcast are ignored.
                listener.onReadVerifyCode(matcher.group());
                return;
            }
        }
    }
}
