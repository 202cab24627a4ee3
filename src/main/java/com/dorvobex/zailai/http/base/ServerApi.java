/*
 * Builds the parameters for each server call and hands them to the shared HttpManager, returning
 * the long that the manager's call returns. Methods that fill a Map<String, Object> go through
 * postJson, and methods that fill a List<NameValuePair> go through getForm; each names an ApiUrls
 * endpoint, the tag given as requestName and the response class for the reply. Most pass a null
 * callback, while the overloads taking an HttpResultCallback pass it through. requestTicket,
 * useTicket and useTicketWithCondition cast the context to Activity to measure the screen, so they
 * need an Activity as context. Several values are read from UserPreferences instead of coming from
 * the caller.
 */
package com.dorvobex.zailai.http.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dorvobex.zailai.config.ApiUrls;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.util.StringUtils;
import com.dorvobex.zailai.http.entity.MerchantIn_Entity;
import com.dorvobex.zailai.http.entity.Point_Entity;
import com.dorvobex.zailai.http.respose.CheckHasTicket_Response;
import com.dorvobex.zailai.http.respose.ConfirmTicket_Response;
import com.dorvobex.zailai.http.respose.FirstUse_Response;
import com.dorvobex.zailai.http.respose.FriendWallet_Response;
import com.dorvobex.zailai.http.respose.GetSingleTicket_Response;
import com.dorvobex.zailai.http.respose.GetUserInfo_Response;
import com.dorvobex.zailai.http.respose.GetUserTicketList_Response;
import com.dorvobex.zailai.http.respose.GetVersion_Response;
import com.dorvobex.zailai.http.respose.IdAuth_Response;
import com.dorvobex.zailai.http.respose.MessageDetail_Response;
import com.dorvobex.zailai.http.respose.MessageList_Response;
import com.dorvobex.zailai.http.respose.MyFriendShip_Response;
import com.dorvobex.zailai.http.respose.MyWallet_Response;
import com.dorvobex.zailai.http.respose.Ticket_Response;
import com.dorvobex.zailai.http.respose.UnReadCount_Response;
import com.dorvobex.zailai.http.respose.UseTicket_Response;
import com.dorvobex.zailai.http.respose.UserTicketDetails_Response;
import com.dorvobex.zailai.http.respose.ValidCode_Response;
import com.dorvobex.zailai.http.respose.ViewPermission_Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ServerApi {

    /**
     * Sends an empty map, so the request carries no parameters of its own; the null callback is
     * the only difference from the next overload.
     */
    public static long checkHasTicket(Context context, String requestName) {
        Map<String, Object> params = new HashMap<>();
        return HttpManager.getInstance(context).postJson(ApiUrls.CHECK_HAS_TICKET_URL, requestName, params, CheckHasTicket_Response.class, null);
    }

    /**
     * Same request as the two-argument form, but the result is delivered to the given callback.
     */
    public static long checkHasTicket(Context context, String requestName, HttpResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        return HttpManager.getInstance(context).postJson(ApiUrls.CHECK_HAS_TICKET_URL, requestName, params, CheckHasTicket_Response.class, callback);
    }

    /**
     * Sends the caller's points together with a description of the display. The context must be an
     * Activity because of the casts below; any other Context fails with ClassCastException.
     */
    public static long requestTicket(Context context, String requestName, ArrayList<Point_Entity> coordinates) {
        DisplayMetrics dm1 = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm1);
        int densityDpi = dm1.densityDpi;
        DecimalFormat df1 = new DecimalFormat("#.00");
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixel size divided by dots per inch on each axis gives width and height in inches, and
        // the diagonal follows by Pythagoras. For 1080 by 1920 pixels at 480 dpi on both axes, x
        // is 2.25, y is 4.0 and the diagonal is about 4.59.
        float x = point.x / dm.xdpi;
        float y = point.y / dm.ydpi;
        double screenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));// 屏幕尺寸
        Log.d(requestName, "Screen inches : " + point.x + "-" + point.y);
        Log.d(requestName, "Screen inches : " + screenInches);
        Map<String, Object> params = new HashMap<>();
        params.put("coordinates", coordinates);
        // The "#.00" pattern always prints two decimals, so a width of 1080 is sent as "1080.00"
        // and the diagonal above as "4.59"; a value under one loses its leading zero, 0.5 becoming
        // ".50".
        params.put("width", df1.format(point.x));
        params.put("height", df1.format(point.y));
        params.put("screemSize", df1.format(screenInches));
        params.put("dpi", df1.format(densityDpi));
        // source goes into the map as the integer 0 here, whereas register puts it in as the
        // string "0".
        params.put("source", 0);
        return HttpManager.getInstance(context).postJson(ApiUrls.GET_TICKET_URL, requestName, params, Ticket_Response.class, null);
    }

    public static long login(Context context, String requestName, String phone, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        // The device id comes from UserPreferences.getOrCreateUuid rather than from the caller;
        // the "" prefix turns a null result into the string "null".
        params.put("imei", "" + UserPreferences.getOrCreateUuid());
        return HttpManager.getInstance(context).postJson(ApiUrls.LOGIN_URL, requestName, params, GetUserInfo_Response.class, null);
    }

    /**
     * Builds the same phone, password and device id entries as login, adds the caller's deviceCode
     * and source, and reads the reply as a plain BaseResponse.
     */
    public static long register(Context context, String requestName, String phone, String pwd, String deviceCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", pwd);
        params.put("imei", "" + UserPreferences.getOrCreateUuid());
        params.put("deviceCode", deviceCode);
        params.put("source", "" + 0);
        return HttpManager.getInstance(context).postJson(ApiUrls.REGISTER_URL, requestName, params, BaseResponse.class, null);
    }

    /**
     * The coordinates are passed on as the caller's strings and the page index is turned into
     * text, since each pair holds a string value.
     */
    public static long getMyWallet(Context context, String requestName, String longitude, String latitude, int pageIndex) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("longitude", longitude));
        params.add(new BasicNameValuePair("latitude", latitude));
        params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
        return HttpManager.getInstance(context).getForm(ApiUrls.MY_WALLET_URL, requestName, params, MyWallet_Response.class, null);
    }

    /**
     * No parameters are added, so only the endpoint and request name identify this call.
     */
    public static long getUnReadCount(Context context, String requestName) {
        List<NameValuePair> params = new ArrayList<>();
        return HttpManager.getInstance(context).getForm(ApiUrls.READABLE_COUNT_URL, requestName, params, UnReadCount_Response.class, null);
    }

    /**
     * The certType argument is sent under the "imei" key, while deviceCode is read from
     * UserPreferences.getImei; the debug line is logged before the request is handed over.
     */
    public static long submitIdAuth(Context context, String requestName, String certType, HttpResultCallback callback) {
        com.dorvobex.zailai.util.Logger.debug("idAuth",
                "===================================================================idAuth===================================================================");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("imei", certType));
        params.add(new BasicNameValuePair("deviceCode", UserPreferences.getImei()));
        return HttpManager.getInstance(context).getForm(ApiUrls.ID_AUTH_URL, requestName, params, IdAuth_Response.class, callback);
    }

    /**
     * Only the phone number is sent; the reply is read as ValidCode_Response.
     */
    public static long requestValidCode(Context context, String requestName, String phone) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", phone));
        return HttpManager.getInstance(context).getForm(ApiUrls.SEND_VALID_CODE_URL, requestName, params, ValidCode_Response.class, null);
    }

    /**
     * headerImg is left out of the body when StringUtils.isEmpty reports it empty, so the server
     * then receives only name and sex; sex is sent as text, 1 becoming "1".
     */
    public static long updateProfile(Context context, String requestName, String name, int sex, String headerImg) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("sex", "" + sex);
        if (!StringUtils.isEmpty(headerImg))
            params.put("headerImg", headerImg);
        return HttpManager.getInstance(context).postJson(ApiUrls.PERFECT_USER_INFO_URL, requestName, params, BaseResponse.class, null);
    }

    public static long getUserInfo(Context context, String requestName) {
        List<NameValuePair> params = new ArrayList<>();
        return HttpManager.getInstance(context).getForm(ApiUrls.USER_INFO_URL, requestName, params, GetUserInfo_Response.class, null);
    }

    /**
     * Same request as the overload above, with the result delivered to the given callback.
     */
    public static long getUserInfo(Context context, String requestName, HttpResultCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        return HttpManager.getInstance(context).getForm(ApiUrls.USER_INFO_URL, requestName, params, GetUserInfo_Response.class, callback);
    }

    /**
     * Identifies the user by phone and validCode, unlike changePassword, which sends the old
     * password instead.
     */
    public static long resetPassword(Context context, String requestName, String phone, String newPwd, String validCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", newPwd);
        params.put("validCode", validCode);
        return HttpManager.getInstance(context).postJson(ApiUrls.RESET_PASSWD_URL, requestName, params, BaseResponse.class, null);
    }

    public static long changePassword(Context context, String requestName, String oldPwd, String newPwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("oldPassword", oldPwd);
        params.put("password", newPwd);
        return HttpManager.getInstance(context).postJson(ApiUrls.UPDATE_PASSWD_URL, requestName, params, BaseResponse.class, null);
    }

    /**
     * numerical is added only when non-empty and is sent under the key "numerical"; the other
     * three values are always added, even when null.
     */
    public static long confirmTicket(Context context, String requestName, String ticketId, String numberical, String chpterId, String hostName) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("ticketId", ticketId));
        if (!StringUtils.isEmpty(numberical))
            params.add(new BasicNameValuePair("numerical", numberical));
        params.add(new BasicNameValuePair("chapterId", chpterId));
        params.add(new BasicNameValuePair("hostName", hostName));
        return HttpManager.getInstance(context).getForm(ApiUrls.CONFIRM_TICKET_URL, requestName, params, ConfirmTicket_Response.class, null);
    }

    /**
     * Measures the display exactly as requestTicket does, then adds ticketId and conditions 0.
     * numerical is added only when above zero, as String.valueOf, so 12.5 becomes "12.5" while 0
     * or a negative value is left out.
     */
    public static long useTicket(Context context, String requestName, String ticketId, ArrayList<Point_Entity> coordinates, double numberical) {
        DisplayMetrics dm1 = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm1);
        int densityDpi = dm1.densityDpi;
        DecimalFormat df1 = new DecimalFormat("#.00");
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float x = point.x / dm.xdpi;
        float y = point.y / dm.ydpi;
        double screenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));// 屏幕尺寸
        Log.d(requestName, "Screen inches : " + point.x + "-" + point.y);
        Log.d(requestName, "Screen inches : " + screenInches);
        Map<String, Object> params = new HashMap<>();
        params.put("coordinates", coordinates);
        params.put("width", df1.format(point.x));
        params.put("height", df1.format(point.y));
        params.put("screemSize", df1.format(screenInches));
        params.put("dpi", df1.format(densityDpi));
        params.put("ticketId", ticketId);
        params.put("source", 0);
        params.put("conditions", 0);
        if (numberical > 0.00)
            params.put("numerical", String.valueOf(numberical));
        return HttpManager.getInstance(context).postJson(ApiUrls.USE_TICKET_URL, requestName, params, UseTicket_Response.class, null);
    }

    /**
     * Identical to useTicket except that conditions is 1 instead of 0; both post to USE_TICKET_URL
     * and read UseTicket_Response.
     */
    public static long useTicketWithCondition(Context context, String requestName, String ticketId, ArrayList<Point_Entity> coordinates, double numberical) {
        DisplayMetrics dm1 = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm1);
        int densityDpi = dm1.densityDpi;
        DecimalFormat df1 = new DecimalFormat("#.00");
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float x = point.x / dm.xdpi;
        float y = point.y / dm.ydpi;
        double screenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));// 屏幕尺寸
        Log.d(requestName, "Screen inches : " + point.x + "-" + point.y);
        Log.d(requestName, "Screen inches : " + screenInches);
        Map<String, Object> params = new HashMap<>();
        params.put("coordinates", coordinates);
        params.put("width", df1.format(point.x));
        params.put("height", df1.format(point.y));
        params.put("screemSize", df1.format(screenInches));
        params.put("dpi", df1.format(densityDpi));
        params.put("ticketId", ticketId);
        params.put("source", 0);
        params.put("conditions", 1);
        if (numberical > 0.00)
            params.put("numerical", String.valueOf(numberical));
        return HttpManager.getInstance(context).postJson(ApiUrls.USE_TICKET_URL, requestName, params, UseTicket_Response.class, null);
    }

    /**
     * The merchant id goes under "merchantId" and the user id under "friendId".
     */
    public static long getUserTicketDetails(Context context, String requestName, String merchandId, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", merchandId);
        params.put("friendId", userId);
        return HttpManager.getInstance(context).postJson(ApiUrls.TICKET_DETAILS_URL, requestName, params, UserTicketDetails_Response.class, null);
    }

    public static long getSingleTicket(Context context, String requestName, String ticketId) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("ticketId", ticketId));
        return HttpManager.getInstance(context).getForm(ApiUrls.SINGLE_TICKET_URL, requestName, params, GetSingleTicket_Response.class, null);
    }

    public static long getFirstUse(Context context, String requestName) {
        List<NameValuePair> params = new ArrayList<>();
        return HttpManager.getInstance(context).getForm(ApiUrls.FIRST_USE_URL, requestName, params, FirstUse_Response.class, null);
    }

    /**
     * Sends ticketId to TICKET_DETAILS_URL, the endpoint getUserTicketDetails posts to, but
     * through getForm and with IdAuth_Response as the reply type.
     */
    public static long queryTicketStatus(Context context, String requestName, String ticketId) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("ticketId", ticketId));
        return HttpManager.getInstance(context).getForm(ApiUrls.TICKET_DETAILS_URL, requestName, params, IdAuth_Response.class, null);
    }

    /**
     * The city is read from UserPreferences.getCity, and the "" prefix sends a null city as
     * "null".
     */
    public static long getFriendWallet(Context context, String requestName, int pageIndex) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityName", "" + UserPreferences.getCity()));
        params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
        return HttpManager.getInstance(context).getForm(ApiUrls.FRIENDS_WALLET_URL, requestName, params, FriendWallet_Response.class, null);
    }

    /**
     * keyword is sent under the "type" key; every value is prefixed with "" so a null argument
     * becomes "null".
     */
    public static long getNearbyUsers(Context context, String requestName, String longitude, String latitude, String keyword, int pageIndex) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("longitude", "" + longitude));
        params.add(new BasicNameValuePair("latitude", "" + latitude));
        params.add(new BasicNameValuePair("type", "" + keyword));
        params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
        return HttpManager.getInstance(context).getForm(ApiUrls.MERCHANT_LIST_URL, requestName, params, IdAuth_Response.class, null);
    }

    /**
     * Each entity field is copied into a string pair in the order below, a null field being sent
     * as "null".
     */
    public static long submitMerchantIn(Context context, String requestName, MerchantIn_Entity entity, int pageIndex) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", "" + entity.getType()));
        params.add(new BasicNameValuePair("applierDesc", "" + entity.getApplierDesc()));
        params.add(new BasicNameValuePair("applierName", "" + entity.getApplierName()));
        params.add(new BasicNameValuePair("applierPhone", "" + entity.getApplierPhone()));
        params.add(new BasicNameValuePair("applierRole", "" + entity.getApplierRole()));
        params.add(new BasicNameValuePair("businessLicense", "" + entity.getBusinessLicense()));
        params.add(new BasicNameValuePair("legalPerson", "" + entity.getLegalPerson()));
        params.add(new BasicNameValuePair("provinceCode", "" + entity.getProvinceCode()));
        params.add(new BasicNameValuePair("cityCode", "" + entity.getCityCode()));
        params.add(new BasicNameValuePair("cityName", "" + entity.getCityName()));
        return HttpManager.getInstance(context).getForm(ApiUrls.MERCHANT_IN_URL, requestName, params, IdAuth_Response.class, null);
    }

    /**
     * The list of integers is put into the map as it is, so its encoding is left to postJson.
     */
    public static long updateTicketTypes(Context context, String requestName, List<Integer> types) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticketTypes", types);
        return HttpManager.getInstance(context).postJson(ApiUrls.PERMISSIONS_URL, requestName, params, BaseResponse.class, null);
    }

    /**
     * Posts an empty map and reads the reply as ViewPermission_Response.
     */
    public static long getViewPermission(Context context, String requestName) {
        Map<String, Object> params = new HashMap<>();
        return HttpManager.getInstance(context).postJson(ApiUrls.VIEW_MY_PERMISSIONS_URL, requestName, params, ViewPermission_Response.class, null);
    }

    /**
     * Both values are sent as text, a null id or status becoming "null".
     */
    public static long updateFriendStatus(Context context, String requestName, String friendId, String status) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("friendId", "" + friendId));
        params.add(new BasicNameValuePair("status", "" + status));
        return HttpManager.getInstance(context).getForm(ApiUrls.UPDATE_STATUS_URL, requestName, params, IdAuth_Response.class, null);
    }

    /**
     * cityName is passed without a "" prefix, so a null city stays null in its pair.
     */
    public static long getMyFriendShip(Context context, String requestName, int pageIndex, String cityName) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("cityName", cityName));
        return HttpManager.getInstance(context).getForm(ApiUrls.MY_FRIEND_SHIP_URL, requestName, params, MyFriendShip_Response.class, null);
    }

    /**
     * The merchantId argument is sent under "friendId" and typeL as an integer under "type";
     * blockFriend and updateFriendType use the same URL but through getForm.
     */
    public static long updateViewPermission(Context context, String requestName, int typeL, String merchantId) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", typeL);
        params.put("friendId", merchantId);
        return HttpManager.getInstance(context).postJson(ApiUrls.ASK_FRIEND_SHIP_URL, requestName, params, ViewPermission_Response.class, null);
    }

    /**
     * No parameters; the reply from MY_SHARES_URL is read as IdAuth_Response.
     */
    public static long getIdAuthInfo(Context context, String requestName) {
        List<NameValuePair> params = new ArrayList<>();
        return HttpManager.getInstance(context).getForm(ApiUrls.MY_SHARES_URL, requestName, params, IdAuth_Response.class, null);
    }

    /**
     * Sends the relation id as friendId with type fixed at 6, and delivers the result to the given
     * callback.
     */
    public static long blockFriend(Context context, String requestName, String relationId, HttpResultCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("friendId", "" + relationId));
        params.add(new BasicNameValuePair("type", "" + 6));
        return HttpManager.getInstance(context).getForm(ApiUrls.ASK_FRIEND_SHIP_URL, requestName, params, BaseResponse.class, callback);
    }

    /**
     * The myId argument is sent under the "type" key without a "" prefix, so a null value stays
     * null, while friendId gets the prefix.
     */
    public static long updateFriendType(Context context, String requestName, String myId, String friendId, HttpResultCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("friendId", "" + friendId));
        params.add(new BasicNameValuePair("type", myId));
        return HttpManager.getInstance(context).getForm(ApiUrls.ASK_FRIEND_SHIP_URL, requestName, params, BaseResponse.class, callback);
    }

    /**
     * The tag is used as the request name; no parameters are added.
     */
    public static long getAuthStatus(Context context, String tag) {
        List<NameValuePair> params = new ArrayList<>();
        return HttpManager.getInstance(context).getForm(ApiUrls.FRIENDS_SHARE_URL, tag, params, IdAuth_Response.class, null);
    }

    /**
     * Pages through all messages; the page index is sent as text.
     */
    public static long getMessageList(Context context, String tag, int pageIndex) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
        return HttpManager.getInstance(context).getForm(ApiUrls.MSG_LIST_URL, tag, params, MessageList_Response.class, null);
    }

    /**
     * Like getMessageList but filtered by the caller's type string and sent to SPEC_MSG_LIST_URL.
     */
    public static long getMessageListByType(Context context, String requestName, String type, int pageIndex) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
        return HttpManager.getInstance(context).getForm(ApiUrls.SPEC_MSG_LIST_URL, requestName, params, MessageList_Response.class, null);
    }

    /**
     * The message id is sent under the key "targetId".
     */
    public static long getMessageDetail(Context context, String requestName, String id) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("targetId", id));
        return HttpManager.getInstance(context).getForm(ApiUrls.MSG_DETAIL_URL, requestName, params, MessageDetail_Response.class, null);
    }

    /**
     * pageIndex is converted to text even though it goes into the JSON map, and the merchant id is
     * sent as "friendId".
     */
    public static long getUserTicketList(Context context, String requestName, String merchnatId, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", "" + pageIndex);
        params.put("friendId", merchnatId);
        return HttpManager.getInstance(context).postJson(ApiUrls.SPEC_PERSON_TICKET_URL, requestName, params, GetUserTicketList_Response.class, null);
    }

    /**
     * The accept flag is sent as text, so 1 becomes "1" and 0 becomes "0".
     */
    public static long acceptMessage(Context context, String requestName, String id, int bAccept) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("msgId", id));
        params.add(new BasicNameValuePair("accept", "" + bAccept));
        return HttpManager.getInstance(context).getForm(ApiUrls.HANDLE_ASK_REQUEST_URL, requestName, params, IdAuth_Response.class, null);
    }

    /**
     * Posts an empty map and reads the reply as GetVersion_Response.
     */
    public static long getVersion(Context context, String requestName) {
        Map<String, Object> params = new HashMap<>();
        return HttpManager.getInstance(context).postJson(ApiUrls.VERSION_URL, requestName, params, GetVersion_Response.class, null);
    }
}
