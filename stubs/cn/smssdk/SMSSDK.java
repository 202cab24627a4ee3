// Stand-in for the SMSSDK verification-code service. It sends no SMS: getVerificationCode makes a
// random 4-digit code for the phone and holds it (getSentCode reads it back), submitVerificationCode
// checks a code against it. Every registered EventHandler is answered on the main thread.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 1;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = 1;
    public static final int RESULT_ERROR = 0;

    public interface VerifyCodeReadListener {
        void onReadVerifyCode(String code);
    }

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final Random random = new Random();
    private static boolean initialised;

    public static synchronized void initSDK(Context context, String appKey, String appSecret) {
        initialised = true;
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        synchronized (SMSSDK.class) {
            if (!initialised) {
                answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("SMSSDK is not initialised"));
                return;
            }
            codes.put(phone, String.format(Locale.US, "%04d", random.nextInt(10000)));
        }
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phoneData(country, phone));
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        // The code is checked locally against the stored one, and country plays no part; SMSSDK
        // instead verifies the code with its server for the given country and phone.
        String sent = getSentCode(phone);
        if (sent != null && sent.equals(code)) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phoneData(country, phone));
        } else {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code for " + phone));
        }
    }

    /** The code last made for this phone, or null if none was asked for. */
    public static synchronized String getSentCode(String phone) {
        return codes.get(phone);
    }

    private static HashMap<String, Object> phoneData(String country, String phone) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("country", country);
        data.put("phone", phone);
        return data;
    }

    private static void answer(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> targets;
                synchronized (SMSSDK.class) {
                    targets = new ArrayList<EventHandler>(handlers);
                }
                for (EventHandler handler : targets) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
