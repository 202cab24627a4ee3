/*
 * Validates phone numbers and asks SMSSDK to send a verification code, using a shared country code
 * that other code can change.
 */
package com.dorvobex.zailai.shareSDK;

import android.content.Context;

import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.StringUtils;

import cn.smssdk.SMSSDK;

/**
 * 短信验证码
 */
public class ShareSdkUtils {
    public static String countryCode = "86";

    /**
     * 手机号不正确时提示并返回 false
     */
    public static boolean checkPhone(Context context, String phone) {
        // The number is checked without trimming, so surrounding spaces make it fail.
        if (StringUtils.isPhoneNumber(phone)) {
            return true;
        }
        AppUtils.showToast(context, "请输入正确的手机号码");
        return false;
    }

    public static void requestVerificationCode(Context context, String phone) {
        // Trims the number here, unlike checkPhone.
        SMSSDK.getVerificationCode(countryCode, phone.trim());
    }
}
