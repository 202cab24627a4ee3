/*
 * Static facade over SpUtils for this app's persisted settings: login state, tokens, device
 * identifiers, onboarding flags, cached location, and JSON-serialised user and red-envelope
 * objects. Every accessor resolves SpUtils from one application context captured at class load, so
 * the class may only be touched after ZaiLaiApplication.onCreate has run. Objects are stored as
 * Gson JSON strings, and readers deserialise a fresh copy each time. Changes must therefore be
 * serialised and written back, as setHeaderImg does. Boolean getters supply their own defaults,
 * which differ per key.
 */
package com.dorvobex.zailai.config;

import android.content.Context;

import com.dorvobex.zailai.util.LocationHelper;
import com.dorvobex.zailai.util.Logger;
import com.dorvobex.zailai.util.SpUtils;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.application.ZaiLaiApplication;
import com.dorvobex.zailai.http.entity.RedEnvelope_Entity;
import com.dorvobex.zailai.http.entity.UserInfo;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * 用户配置信息
 */

public class UserPreferences {
    public static final String IS_FIRST_SHARE = "IsFirstShare";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String USER_INFO = "userinfo";
    public static final String REMIND = "remind";
    public static final String MY_UUID = "myuuid";
    public static final String CURRENT_ACCOUNT = "CurrentAccount";
    public static final String CURRENT_PASSWORD = "CurrentPassword";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String CITY = "city";
    public static final String ADDRESS = "address";
    public static final String IMEI = "imei";
    public static final String MSG_COUNT = "MSGCount";
    public static final String IS_FIRST_USER = "IsFirstUser";
    public static final String SHOW_FRIEND_WALLET_COUNT = "showFriendWalletCount";
    public static final String HAS_FRIEND = "hasFriend";//是否有好友
    public static final String FIRST_TEN = "firstTen";
    public static final String SHOW_SHARE_MSG = "showShareMSG";
    public static final String FIRST_SUCCESS = "firstSuccess";
    public static final String USER_ID = "UserId";
    public static final String RED_ENVELOPE = "redEnvelope";
    public static final String OLD_REMOTE_NAME = "oldRemoteName";

    /**
     * Evaluated once when the class loads. getInstance returns null before onCreate, which would
     * make this initialiser throw and leave the class unusable.
     */
    private static Context APP_CONTEXT = ZaiLaiApplication.getInstance().getApplicationContext();
    /**
     * Kept private, unlike the other keys, so this value is reached only through setXgToken and
     * getXgToken.
     */
    private static final String XG_KEY = "tengxinXG";

    public static void setCurrentAccount(String account) {
        SpUtils.getInstance(APP_CONTEXT).putString(CURRENT_ACCOUNT, account);
    }

    public static String getCurrentAccount() {
        return SpUtils.getInstance(APP_CONTEXT).getString(CURRENT_ACCOUNT);
    }

    public static void setFirstUser(boolean firstUser) {
        SpUtils.getInstance(APP_CONTEXT).putBoolean(IS_FIRST_USER, firstUser);
    }

    /**
     * Defaults to true, so a fresh install counts as a first user until setFirstUser(false) is
     * stored.
     */
    public static boolean isFirstUser() {
        return SpUtils.getInstance(APP_CONTEXT).getBoolean(IS_FIRST_USER, true);
    }

    public static void setShowFriendWalletCount(boolean show) {
        SpUtils.getInstance(APP_CONTEXT).putBoolean(SHOW_FRIEND_WALLET_COUNT, show);
    }

    public static boolean isShowFriendWalletCount() {
        return SpUtils.getInstance(APP_CONTEXT).getBoolean(SHOW_FRIEND_WALLET_COUNT, true);
    }

    public static void setShowShareMsg(boolean show) {
        SpUtils.getInstance(APP_CONTEXT).putBoolean(SHOW_SHARE_MSG, show);
    }

    public static boolean isShowShareMsg() {
        return SpUtils.getInstance(APP_CONTEXT).getBoolean(SHOW_SHARE_MSG, true);
    }

    public static void setHasFriend(boolean has) {
        SpUtils.getInstance(APP_CONTEXT).putBoolean(HAS_FRIEND, has);
    }

    /**
     * Also defaults to true: with nothing stored, the user is treated as having friends.
     */
    public static boolean hasFriend() {
        return SpUtils.getInstance(APP_CONTEXT).getBoolean(HAS_FRIEND, true);
    }

    public static void setFirstTen(boolean firstTen) {
        SpUtils.getInstance(APP_CONTEXT).putBoolean(FIRST_TEN, firstTen);
    }

    /**
     * Unlike the flags above, this one defaults to false.
     */
    public static boolean isFirstTen() {
        return SpUtils.getInstance(APP_CONTEXT).getBoolean(FIRST_TEN, false);
    }

    public static String getImei() {
        return SpUtils.getInstance(APP_CONTEXT).getString(IMEI);
    }

    public static void setImei(String imei) {
        SpUtils.getInstance(APP_CONTEXT).putString(IMEI, imei);
    }

    public static void setXgToken(String token) {
        SpUtils.getInstance(APP_CONTEXT).putString(XG_KEY, token);
    }

    public static String getXgToken() {
        return SpUtils.getInstance(APP_CONTEXT).getString(XG_KEY);
    }


    /**
     * Generates a random UUID only when the stored value is empty, then persists and returns it.
     * Later calls return that same string until setUuid overwrites it.
     */
    public static String getOrCreateUuid() {
        String uuid;
        if (StringUtils.isEmpty(SpUtils.getInstance(APP_CONTEXT).getString(MY_UUID))) {
            Logger.debug("uuid", "生成uuid");
            uuid = UUID.randomUUID().toString();
            setUuid(uuid);
        } else {
            uuid = SpUtils.getInstance(APP_CONTEXT).getString(MY_UUID);
        }
        return uuid;
    }

    public static void setUuid(String uuid) {
        SpUtils.getInstance(APP_CONTEXT).putString(MY_UUID, uuid);
    }

    public static void setAccessToken(String token) {
        SpUtils.getInstance(APP_CONTEXT).putString(ACCESS_TOKEN, token);
    }

    public static String getAccessToken() {
        return SpUtils.getInstance(APP_CONTEXT).getString(ACCESS_TOKEN);
    }

    /**
     * 获取缓存的用户信息
     */
    public static UserInfo getUserInfo() {
        // Builds a new Gson per call and returns a freshly parsed object. Edits to it are lost
        // unless written back with setUserInfoJson(userInfoToJson(...)).
        return new Gson().fromJson(getUserInfoJson(), UserInfo.class);
    }

    /**
     * 获取未读消息数量
     */
    public static int getMsgCount() {
        // The value returned when nothing is stored comes from SpUtils.getInt.
        return SpUtils.getInstance(APP_CONTEXT).getInt(MSG_COUNT);
    }

    /**
     * 设置未读消息数量
     */
    public static void setMsgCount(int count) {
        SpUtils.getInstance(APP_CONTEXT).putInt(MSG_COUNT, count);
    }

    public static String userInfoToJson(UserInfo userInfo) {
        return new Gson().toJson(userInfo);
    }

    public static void setUserInfoJson(String userInfoJson) {
        SpUtils.getInstance(APP_CONTEXT).putString(USER_INFO, userInfoJson);
    }

    public static String getUserInfoJson() {
        return SpUtils.getInstance(APP_CONTEXT).getString(USER_INFO);
    }

    /**
     * Read-modify-write of the cached user JSON. It requires user info to have been saved first,
     * since it calls setHeaderImg on the parsed result.
     */
    public static void setHeaderImg(String url) {
        UserInfo userInfo = getUserInfo();
        userInfo.setHeaderImg(url);
        setUserInfoJson(userInfoToJson(userInfo));
    }

    /**
     * Each field is written only when non-empty. For example, a fix that lacks a city keeps the
     * previously stored city alongside the new coordinates.
     */
    public static void saveLocation(LocationHelper locationHelper) {
        if (!StringUtils.isEmpty(locationHelper.getLatitude())) {
            SpUtils.getInstance(APP_CONTEXT).putString(LATITUDE, locationHelper.getLatitude());
        }
        if (!StringUtils.isEmpty(locationHelper.getLongitude())) {
            SpUtils.getInstance(APP_CONTEXT).putString(LONGITUDE, locationHelper.getLongitude());
        }
        if (!StringUtils.isEmpty(locationHelper.getCity())) {
            SpUtils.getInstance(APP_CONTEXT).putString(CITY, locationHelper.getCity());
        }
        if (!StringUtils.isEmpty(locationHelper.getAddress())) {
            SpUtils.getInstance(APP_CONTEXT).putString(ADDRESS, locationHelper.getAddress());
        }
    }

    public static String getLatitude() {
        return SpUtils.getInstance(APP_CONTEXT).getString(LATITUDE);
    }

    public static String getLongitude() {
        return SpUtils.getInstance(APP_CONTEXT).getString(LONGITUDE);
    }

    public static String getCity() {
        return SpUtils.getInstance(APP_CONTEXT).getString(CITY);
    }

    /**
     * Read-and-clear: the first call on an install returns true and stores false, so every later
     * call returns false. Calling it merely to check the flag consumes it.
     */
    public static boolean isFirstShare() {
        boolean isFirst = SpUtils.getInstance(APP_CONTEXT).getBoolean(IS_FIRST_SHARE, true);
        SpUtils.getInstance(APP_CONTEXT).putBoolean(IS_FIRST_SHARE, false);
        return isFirst;

    }

    /**
     * Defaults to false, the opposite of isFirstShare, and is not cleared on read.
     */
    public static boolean isFirstSuccess() {
        return SpUtils.getInstance(APP_CONTEXT).getBoolean(FIRST_SUCCESS, false);
    }

    public static void setFirstSuccess(boolean isFirst) {
        SpUtils.getInstance(APP_CONTEXT).putBoolean(FIRST_SUCCESS, isFirst);
    }

    public static String getUserId() {
        return SpUtils.getInstance(APP_CONTEXT).getString(USER_ID);
    }

    public static void setUserId(String userId) {
        SpUtils.getInstance(APP_CONTEXT).putString(USER_ID, userId);
    }
    /**
     * 获取缓存的红包信息
     */
    public static RedEnvelope_Entity getRedEnvelope() {
        // Same pattern as getUserInfo: a fresh object is parsed from the cached JSON on each call.
        return new Gson().fromJson(getRedEnvelopeJson(), RedEnvelope_Entity.class);
    }
    public static String getRedEnvelopeJson() {
        return SpUtils.getInstance(APP_CONTEXT).getString(RED_ENVELOPE);
    }
    public static String redEnvelopeToJson(RedEnvelope_Entity redEnvelope) {
        return new Gson().toJson(redEnvelope);
    }
    /**
     * Logs the full JSON at info level before storing it.
     */
    public static void setRedEnvelopeJson(String redEnvelopeStr) {
        Logger.info(ZaiLaiApplication.APP_TAG, "缓存至本地的红包信息-->redEnvelopeStr="+redEnvelopeStr);
        SpUtils.getInstance(APP_CONTEXT).putString(RED_ENVELOPE, redEnvelopeStr);
    }
}
