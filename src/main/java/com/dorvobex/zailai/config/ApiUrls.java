/*
 * Holds the app's server endpoints. getBaseUrl picks a base address from the fixed environment
 * constant, and each HTTP endpoint or H5 page constant is that base plus a fixed path. These are
 * concatenated once, when the class is first loaded. Because the endpoint constants are computed
 * during static initialisation, changing environment or the zailai.baseUrl system property
 * afterwards does not change them. The againh5 constants are the only ones not built on the base
 * URL.
 */
package com.dorvobex.zailai.config;

import com.dorvobex.zailai.util.AppUtils;

public class ApiUrls {

    /**
     * Read once at class load, so later changes in what AppUtils.isDebuggable reports are not
     * reflected here.
     */
    public static boolean DEBUG_MODE = AppUtils.isDebuggable();
    /**
     * Overwritten on every getBaseUrl call. Every Environment_Enum value has a case, so after any
     * call this holds a real address rather than the empty initial value.
     */
    public static String baseUrl = "";

    /**
     * Must stay declared above the URL constants. Static fields initialise in textual order, and
     * switching on a still-null enum in getBaseUrl would throw a NullPointerException during class
     * loading.
     */
    public static final Environment_Enum environment = Environment_Enum.OFFICIAL;

    /**
     * Each call reassigns the shared baseUrl field and returns it. With OFFICIAL the system
     * property is read again each time, so the value present when the class loads is the one all
     * constants capture.
     */
    public static String getBaseUrl() {
        switch (environment) {

            // TEST and GRAYSCALE share the same port and /app path and differ only in host.
            case TEST:
                baseUrl = "http://203.0.113.20:33003/app";
                break;

            case GRAYSCALE:
                baseUrl = "http://203.0.113.10:33003/app";
                break;

            case OFFICIAL:
                // 系统属性 zailai.baseUrl 可把正式环境指向别的服务器（如本机的替身服务）
                baseUrl = System.getProperty("zailai.baseUrl", "https://app.service.example");
                break;

            // The per-developer cases use plain HTTP on 10.x private addresses, so they resolve
            // only on that local network.
            case WANGCHAO_TEST:
                baseUrl = "http://10.10.101.154:22000/app";
                break;

            case GUODONG_TEST:
                baseUrl = "http://10.10.101.103:33003/app";
                break;

            case ZEJIONG_TEST:
                baseUrl = "http://10.10.101.126:33003/app";
                break;

            case CHUNYANG_TEST:
                baseUrl = "http://10.10.101.229:33003/app";
                break;
        }
        return baseUrl;
    }

    //检查是否有票券接口
    public static final String CHECK_HAS_TICKET_URL = getBaseUrl() + "/user/checkHasTicket.do";

    //请求或者获取票券接口
    public static final String GET_TICKET_URL = getBaseUrl() + "/ticket/getTicket.do";

    //确认票据合法性接口
    public static final String CONFIRM_TICKET_URL = getBaseUrl() + "/ticket/confirmTicket.do";
    //使用票券接口
    public static final String USE_TICKET_URL = getBaseUrl() + "/ticket/useTicket.do";
    //我的票券接口
    public static final String TICKET_DETAILS_URL = getBaseUrl() + "/ticket/details.do";
    //我的一张票券接口
    public static final String SINGLE_TICKET_URL = getBaseUrl() + "/ticket/singleTicket.do";

    //我的钱包接口
    public static final String MY_WALLET_URL = getBaseUrl() + "/wallet/myWallet.do";
    //好友钱包接口
    public static final String FRIENDS_WALLET_URL = getBaseUrl() + "/wallet/friendsWallet.do";
    //首次使用
    public static final String FIRST_USE_URL = getBaseUrl() + "/wallet/firstUse.do";

    //实名认证
    public static final String ID_AUTH_URL = getBaseUrl() + "/user/idAuth.do";
    //登录接口
    public static final String LOGIN_URL = getBaseUrl() + "/user/login.do";
    //注册接口
    public static final String REGISTER_URL = getBaseUrl() + "/user/registe.do";
    //发送验证码
    public static final String SEND_VALID_CODE_URL = getBaseUrl() + "/user/sendValidCode.do";
    //完善用户信息
    public static final String PERFECT_USER_INFO_URL = getBaseUrl() + "/user/perfectUserInfo.do";
    //获取用户信息
    public static final String USER_INFO_URL = getBaseUrl() + "/user/userInfo.do";
    //重置密码
    public static final String RESET_PASSWD_URL = getBaseUrl() + "/user/resetPasswd.do";
    //修改密码
    public static final String UPDATE_PASSWD_URL = getBaseUrl() + "/user/updatePasswd.do";
    //商户列表
    public static final String MERCHANT_LIST_URL = getBaseUrl() + "/merchant/merchantList.do";
    //商户入驻申请
    public static final String MERCHANT_IN_URL = getBaseUrl() + "/merchant/merchantIn.do";

    //我的分享权限
    public static final String PERMISSIONS_URL = getBaseUrl() + "/share/permissions.do";
    //查看我的分享权限
    public static final String VIEW_MY_PERMISSIONS_URL = getBaseUrl() + "/share/viewMyPermissions.do";
    //我的好友关系列表
    public static final String MY_FRIEND_SHIP_URL = getBaseUrl() + "/share/myFriendShip.do";
    //请求好友关系
    public static final String ASK_FRIEND_SHIP_URL = getBaseUrl() + "/share/askFriendShip.do";
    //修改分享状态
    public static final String UPDATE_STATUS_URL = getBaseUrl() + "/share/updateStatus.do";
    //我的分享
    public static final String MY_SHARES_URL = getBaseUrl() + "/share/myShares.do";
    //好友的分享
    public static final String FRIENDS_SHARE_URL = getBaseUrl() + "/share/friendsShare.do";
    //消息列表
    public static final String MSG_LIST_URL = getBaseUrl() + "/msg/msgList.do";
    //消息未读数
    public static final String READABLE_COUNT_URL = getBaseUrl() + "/msg/readableCount.do";
    //特定消息列表
    public static final String SPEC_MSG_LIST_URL = getBaseUrl() + "/msg/specMsgList.do";
    //消息详情
    public static final String MSG_DETAIL_URL = getBaseUrl() + "/msg/msgDetail.do";
    //上传头像
    public static final String UPLOAD_HEADER_IMG_URL = getBaseUrl() + "/user/uploadHeaderImg.do";
    //获取特定用户的票券
    public static final String SPEC_PERSON_TICKET_URL = getBaseUrl() + "/share/specPersonTicket.do";
    //处理好友请求
    public static final String HANDLE_ASK_REQUEST_URL = getBaseUrl() + "/msg/handleAskRequest.do";
    //版本更新接口
    public static final String VERSION_URL = getBaseUrl() + "/version/getVersion.do";


//    -------------------------------------  webViewH5  --------------------------------------------

    public static final String APPLY_URL = "againh5://?page=apply";//申请

    /**
     * Fixed custom-scheme strings that stay the same in every environment.
     */
    public static final String BACK_URL = "againh5://?page=back";//返回

    public static final String SHARE_URL = "againh5://?type=share";//分享

    public static final String APPLY_HTML_URL = getBaseUrl() + "/webviewH5/apply.html";

    public static final String BUSINESS_HTML_URL = getBaseUrl() + "/webviewH5/business.html";

    public static final String REASON_HTML_URL = getBaseUrl() + "/webviewH5/reason.html";

    public static final String SHARE_WALLET_HTML_URL = getBaseUrl() + "/webviewH5/share-wallet.html";

    public static final String ENVELOPE_HTML_URL = getBaseUrl() + "/webviewH5/envelope.html";

    public static final String FIRST_SHARE_HTML_URL = getBaseUrl() + "/webviewH5/first-share.html";

    public static final String SHARE_TICKET_HTML_URL = getBaseUrl() + "/webviewH5/share-ticket.html";

    /**
     * 活动界面
     */
    public static final String PROMOTE_HTML_URL = getBaseUrl() + "/promote.html";


}
