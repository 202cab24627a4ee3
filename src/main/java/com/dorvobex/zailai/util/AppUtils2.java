package com.dorvobex.zailai.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidquery.AQuery;

/**
 * 界面工具：加载框、Toast、尺寸换算、图片加载
 */
public class AppUtils2 {

    private static ProgressDialog loadingDialog;

    /**
     * 显示加载框，同一时间只有一个；context 不是界面时不显示
     */
    public static void showLoading(Context context) {
        dismissLoading();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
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
            aQuery.id(imageView).image(url, true, true, 0, defaultRes);
        }
    }
}
