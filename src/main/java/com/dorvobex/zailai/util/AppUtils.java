/*
 * Gathers static helpers used across the app: login state kept in UserPreferences, id auth
 * requests through ServerApi, background image upload through ImageUploadTask, distance and expiry
 * text formatting, system queries through ActivityManager and PackageManager, and screen helpers.
 * Shared state is three static fields: an application context taken when the class loads, the last
 * back-press time read by exitApp, and the single loading dialog that showLoading replaces and
 * dismissLoading clears. saveLoginInfo and clearLoginInfo write the preferences that isLoggedIn,
 * fetchAccessToken and logout read, and LogoutCallback with its retry listeners loops back into
 * logout.
 */
package com.dorvobex.zailai.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.AQuery;

import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.application.ZaiLaiApplication;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.HttpManager;
import com.dorvobex.zailai.http.base.HttpResultCallback;
import com.dorvobex.zailai.http.base.ServerApi;
import com.dorvobex.zailai.http.entity.Message_Entity;
import com.dorvobex.zailai.http.entity.Point_Entity;
import com.dorvobex.zailai.http.entity.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Static helpers for login state, uploads, point distances, expiry text, and process and task
 * checks, and for the screens: the loading dialog, toasts, sizes and images.
 */
public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();
    /**
     * Taken from the application instance when the class is first loaded, so
     * ZaiLaiApplication.getInstance() must already return the running application by then;
     * isAppInForeground and isTopActivity use it instead of a caller's context.
     */
    private static Context appContext = ZaiLaiApplication.getInstance().getApplicationContext();
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first exitApp
     * call always toasts.
     */
    private static long lastBackPressTime = 0;

    /**
     * The one loading dialog the class tracks; showLoading replaces it, and dismissLoading
     * dismisses it and sets it back to null.
     */
    private static ProgressDialog loadingDialog;

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags; any exception while reading them
     * yields false.
     */
    public static boolean isDebuggable() {
        boolean debuggable = false;
        try {
            ApplicationInfo appInfo = ZaiLaiApplication.getInstance().getApplicationInfo();
            debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }

    /**
     * Writes the token, the user info as JSON and the user id, and turns the share message flag
     * off; isLoggedIn becomes true once the JSON written here is non-empty.
     */
    public static void saveLoginInfo(String token, UserInfo info) {
        UserPreferences.setShowShareMsg(false);
        UserPreferences.setAccessToken(token);
        UserPreferences.setUserInfoJson(UserPreferences.userInfoToJson(info));
        UserPreferences.setUserId(info.getUid());
    }

    public static void clearLoginInfo(Context context) {
        UserPreferences.setUuid("");
        UserPreferences.setAccessToken("");
        UserPreferences.setUserInfoJson("");
        UserPreferences.setUserId("");
    }

    /**
     * Login is judged by the stored user info JSON alone, not by the access token.
     */
    public static boolean isLoggedIn() {
        return !StringUtils.isEmpty(UserPreferences.getUserInfoJson());
    }

    /**
     * 重新获取认证
     */
    public static void fetchAccessToken(Context context, String tag) {
        // Sends an id auth with the stored or newly created uuid only when no token is stored, and
        // passes no callback; the value submitIdAuth returns is kept in
        // ZaiLaiApplication.startTime.
        if (StringUtils.isEmpty(UserPreferences.getAccessToken())) {
            ZaiLaiApplication.startTime = ServerApi.submitIdAuth(context, tag, UserPreferences.getOrCreateUuid(), null);
        }
    }

    public static void logout(Context context, final String tag) {
        // Sends the id auth only when no token is stored; LogoutCallback handles the reply and,
        // through its retry dialogs, calls this method again with the same context and tag.
        if (StringUtils.isEmpty(UserPreferences.getAccessToken())) {
            ServerApi.submitIdAuth(context, tag, UserPreferences.getOrCreateUuid(), new LogoutCallback(tag, context));
        }
    }

    public static void sendRequest(Context context, String tag, HttpResultCallback resultListener) {
        // Same id auth request as fetchAccessToken, but sent every time and with the caller's
        // listener receiving the reply.
        ServerApi.submitIdAuth(context, tag, UserPreferences.getOrCreateUuid(), resultListener);
    }

    public static long uploadImages(Context context, final String tag, final ArrayList<String> imagePaths, final HttpResultCallback listener) {
        HttpManager httpManager = HttpManager.getInstance(context);
        // The id comes from incrementing HttpManager's request counter and is returned at once;
        // ImageUploadTask reports the outcome under the same id, so the caller can match the later
        // callback to this call.
        final long requestId = httpManager.getRequestCounter().incrementAndGet();
        new Thread(new ImageUploadTask(imagePaths, tag, httpManager, requestId, listener)).start();
        return requestId;
    }

    /**
     * 两点间的距离
     */
    public static float distance(Point_Entity p1, Point_Entity p2) {
        // Euclidean distance: for (0,0) and (3,4), dx is -3, dy is -4 and the result is 5.0.
        float dx = p1.getX() - p2.getX();
        float dy = p1.getY() - p2.getY();
        return (float) Math.sqrt(dx * dx + dy * dy);
    }


    /**
     * 多点间的距离 从小到大排列
     */
    public static String formatDistances(ArrayList<Point_Entity> mPoints) {
        String mDistances = "";

        ArrayList<Float> list = new ArrayList<Float>();

        // One distance per unordered pair, i before j, so n points give n(n-1)/2 entries; an empty
        // or one-point list gives "".
        for (int i = 0; i < mPoints.size(); i++) {


            for (int j = 0; j < mPoints.size(); j++) {
                if (i < j) {
                    list.add(distance(mPoints.get(i), mPoints.get(j)));
                }
            }
        }

        // Copied into a float array for the in-place selection sort below, which orders ascending.
        float distances[] = new float[list.size()];

        for (int i = 0; i < list.size(); i++) {
            distances[i] = list.get(i).floatValue();
        }


        // 进行排序（选择排序）
        for (int i = 0; i < distances.length - 1; i++) {
            // k tracks the smallest value in the unsorted tail; an equal value does not move k
            // because the test is strictly greater.
            int k = i;
            for (int j = k + 1; j < distances.length; j++)
                if (distances[k] > distances[j])
                    k = j;
            // 交换位置
            if (k != i) {
                float temp = distances[i];
                distances[i] = distances[k];
                distances[k] = temp;
            }
        }

        // 把排序得出的数字依次拼接成字符串
        for (int i = 0; i < distances.length; i++) {
            // Points (0,0), (3,4) and (6,8) give 5.0, 10.0 and 5.0, which sort and join to "5.0 <
            // 5.0 < 10.0"; the last value gets no separator.
            if (i == distances.length - 1) {
                mDistances += distances[i];
            } else {
                mDistances += distances[i] + " < ";
            }
        }

        return mDistances;
    }



    /**
     * 格式化过期时间
     */
    public static String formatExpiry(long inputTime, long outTime) {
        // days is the signed gap from outTime to inputTime, and the branches below pick the text
        // by its value.
        float days = daysBetween(inputTime, outTime);
        // More than 11 days ahead shows the date of inputTime; from 1 to 11 days falls through to
        // the truncated count, so 3.5 days gives "3天后过期"; zero or less reads as already expired.
        if (days > 11) {
            return formatDateChinese(inputTime) + "过期";
        } else if (0 < days && days < 1) {
            return "今天过期";
        } else if (days <= 0) {
            return "已经过期";
        }

        return (int) days + "天后过期";
    }

    /**
     * 时间相差几天
     */
    public static float daysBetween(long time1, long time2) {
        // Signed, negative when time1 is earlier: a difference of 129,600,000 ms divided by
        // 86,400,000 gives 1.5.
        long difference = (time1 - time2);
        return (float) difference / (1000 * 3600 * 24);
    }


    /**
     * 格式化时间
     */
    public static String formatDateWith(long time, String format) {
        Date date = new Date(time);
        // A new SimpleDateFormat on each call, in the default locale and time zone; an invalid
        // pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 中文格式化时间
     */
    public static String formatDateChinese(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }


    /**
     * Sorts the given list in place, earliest send time first, and returns that same list; a null
     * list returns null.
     */
    public static List<Message_Entity> sortMessagesByTime(List<Message_Entity> messages) {
        List<Message_Entity> sortedMessages = null;
        if (messages != null) {
            Collections.sort(messages, new MessageComparator());
            sortedMessages = messages;
        }
        return sortedMessages;
    }

    public String getTag() {
        return this.getClass().getSimpleName();
    }


    /**
     * 判断当前进程是否在运行的进程列表中
     */
    private boolean isAppInForeground() {
        // True when the running-process list has an entry with this process's pid whose process
        // name equals the package name.
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appInfo = am.getRunningAppProcesses();
        String packageName = appContext.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : appInfo) {
            if (info.pid == myPid && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        // False when there is no ConnectivityManager or no active network; otherwise the active
        // network's isAvailable decides.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public static boolean isUserInfoComplete() {
        // Latitude, longitude and city must all be non-empty.
        return (!StringUtils.isEmpty(UserPreferences.getLatitude()) && !StringUtils.isEmpty(UserPreferences.getLongitude()))
                && !StringUtils.isEmpty(UserPreferences.getCity());
    }

    public static boolean isShareChannel() {
        boolean ret = false;
        // String.valueOf turns the null of a missing key into "null", which is non-empty but does
        // not start with "share", so the result is false.
        String channel = String.valueOf(getMetaData("UMENG_CHANNEL"));
        ret = !StringUtils.isEmpty(channel) && channel.startsWith("share");
        return ret;
    }

    /**
     * 获取程序 Meta-data 数据
     */
    public static Object getMetaData(String key) {
        // "" is returned when the package lookup fails, and null when the key is absent.
        Object data = "";
        try {
            PackageManager pm = ZaiLaiApplication.getInstance().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(ZaiLaiApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            data = info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 判断某个进程是否在运行
     *
     * @param context      上下文
     * @param processName  进程名称
     */
    public static boolean isProcessRunning(Context context, String processName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
            // Exact, case-sensitive match on the process name; the first match ends the scan.
            if (appProcess.processName.equals(processName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 判断某个 Activity 是否在运行
     */
    public static boolean isActivityRunning(Context context, Object activity) {
        Intent intent = new Intent(context, activity.getClass());
        // The argument's runtime class is resolved to a component of this package; when nothing
        // resolves, the result is false and no tasks are queried.
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at no more than 10 running tasks and compares only each task's base activity,
            // so an activity started on top of another in the same task is not matched.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 判断某个界面是否为栈顶
     */
    public static boolean isTopActivity(String cmdName) {
        boolean ret = false;
        Logger.debug(TAG, cmdName);
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) holds at most one task, so only the top activity of the front task is
        // compared, by fully qualified class name.
        for (int i = 0; i < manager.getRunningTasks(1).size(); i++) {
            final String activityClassName = manager.getRunningTasks(1).get(i).topActivity.getClassName();
            Logger.debug(TAG, activityClassName);
            if (activityClassName.equals(cmdName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        // Stays "" if the package lookup fails.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 判断本应用是否处于栈顶
     */
    public static boolean isAppOnTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // An empty task list counts as not on top.
        if (tasks.size() > 0) {
            String topPackageName = tasks.get(0).topActivity.getPackageName();
            String appPackName = context.getPackageName();
            return appPackName.equals(topPackageName);
        }
        return false;
    }

    /**
     * 退出应用
     */
    public static void exitApp(Context context) {
        // A press more than 2000 ms after the recorded one only records the time and toasts; a
        // press within 2000 ms finishes every activity through ActivityNavigator. Presses at t and
        // t+1500 exit; at t and t+2500 the second toasts again and opens a new window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            AppUtils.showToast(context, "再按一次退出");
        } else {
            ActivityNavigator.getInstance().finishAll();
        }
    }

    /**
     * Raw Comparator ordering Message_Entity by send time, ascending; the send time string is
     * parsed as a long, so a non-numeric or null value throws NumberFormatException out of
     * Collections.sort.
     */
    static class MessageComparator implements Comparator {
        public int compare(Object lhs, Object rhs) {
            return this.compareSendTime((Message_Entity) lhs, (Message_Entity) rhs);
        }

        public int compareSendTime(Message_Entity lhs, Message_Entity rhs) {
            long lhsTime = Long.parseLong(lhs.getSendTime());
            long rhsTime = Long.parseLong(rhs.getSendTime());
            // Explicit comparisons rather than subtraction keep the result at -1, 0 or 1 and avoid
            // int overflow from the long difference.
            int result = 0;
            if (lhsTime > rhsTime) {
                result = 1;
            } else if (lhsTime < rhsTime) {
                result = -1;
            }
            return result;
        }
    }

    // 界面工具：加载框、Toast、尺寸换算、图片加载

    /**
     * 显示加载框，同一时间只有一个；context 不是界面时不显示
     */
    public static void showLoading(Context context) {
        // The previous dialog is dismissed first, so a second call never leaves the first one
        // showing; a context that is not an Activity, or one that is finishing, shows nothing and
        // leaves the field null.
        dismissLoading();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage("加载中...");
            // Back can close it without clearing loadingDialog; dismissLoading still clears the
            // field later.
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            // dismiss is attempted only while showing, but the field is cleared either way so the
            // next showLoading starts fresh.
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // 所属界面已销毁
                }
            }
            loadingDialog = null;
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static float dpToPx(Context context, int dp) {
        // Scales by density without rounding: 16 dp at density 2.0 gives 32.0.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float getDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    /**
     * 加载网络图片，地址为空或加载失败时显示默认图
     */
    public static void loadImage(AQuery aQuery, ImageView imageView, String url, int defaultRes) {
        if (StringUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
        } else {
            // AQuery loads with memory and file caching on, no target width, and defaultRes as the
            // fallback image when loading fails.
            aQuery.id(imageView).image(url, true, true, 0, defaultRes);
        }
    }
}
