/*
 * Builds the app's dialogs on AlertDialog: number inputs, confirmations, one-button notices, a
 * retry prompt and a share chooser. Most public methods only fill in text and delegate to one of
 * four builders: showInputDialog, the AmountInputListener showConfirmDialog, the one-button
 * showConfirmDialog and showTwoButtonDialog. Every dialog except the share chooser is
 * non-cancelable, so back and outside taps do nothing and only a button closes it.
 */
package com.dorvobex.zailai.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * 对话框工具类：数值输入、确认、提示和分享对话框
 */
public class DialogUtils {

    /**
     * Shared texts for the title and for the OK, cancel and acknowledge buttons.
     */
    private static final String TITLE = "提示";
    private static final String OK = "确定";
    private static final String CANCEL = "取消";
    private static final String KNOWN = "知道了";

    /** 储值卡金额输入（领取时充值，使用时扣款） */
    public static void showStoreInputDialog(Context context, AmountInputListener listener) {
        // The decimal flag lets amounts have a fraction, such as 12.5. The signed flag is not set,
        // so the field accepts no minus sign.
        showInputDialog(context, "请输入金额",
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, listener);
    }

    /** 积分卡积分输入 */
    public static void showPointsInputDialog(Context context, AmountInputListener listener) {
        // Accepts whole numbers only, yet the value still arrives as a double.
        showInputDialog(context, "请输入积分", InputType.TYPE_CLASS_NUMBER, listener);
    }

    /** 次卡次数输入 */
    public static void showCountCouponDialog(Context context, AmountInputListener listener) {
        showInputDialog(context, "请输入次数", InputType.TYPE_CLASS_NUMBER, listener);
    }

    /** 确认对话框：确定回调 onConfirm(0)，取消回调 onCancel() */
    public static void showConfirmDialog(Context context, AmountInputListener listener) {
        // Same flow as the message overload, but with a generic prompt.
        showConfirmDialog(context, "确定继续吗？", listener);
    }

    /** 带提示文字的确认对话框：确定回调 onConfirm(0)，取消回调 onCancel() */
    public static void showConfirmDialog(Context context, String message,
                                         final AmountInputListener listener) {
        new AlertDialog.Builder(context).setTitle(TITLE).setMessage(message)
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No number is entered in this dialog, so onConfirm always receives 0.
                        listener.onConfirm(0);
                    }
                })
                .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setCancelable(false).show();
    }

    /** 注册前的提示：本机的卡券将保存到新账号 */
    public static void showTicketDialog(Context context, AmountInputListener listener) {
        // Reuses the AmountInputListener confirm flow; only the text differs.
        showConfirmDialog(context, "本机已有卡券，注册后将保存到新账号，是否继续？", listener);
    }

    /** 取消与好友共享的确认 */
    public static void showAmountInputDialog(Context context, AmountInputListener listener) {
        // Shows a yes/no confirmation with no input field; the listener gets onConfirm(0) or
        // onCancel().
        showConfirmDialog(context, "确定取消与该好友的共享吗？", listener);
    }

    /** 确认对话框：确定回调 onConfirm()，取消回调 onCancel() */
    public static void showConfirmDialog(Context context, String message, DialogListener listener) {
        // The overload is chosen by listener type: a DialogListener lands here, and an
        // AmountInputListener in the message version above.
        showTwoButtonDialog(context, TITLE, message, OK, CANCEL, listener, false);
    }

    /** 分享对话框：微信好友回调 onConfirm()，朋友圈回调 onCancel() */
    public static void showShareDialog(Context context, DialogListener listener) {
        // Cancelable, so closing it with back or an outside tap calls neither method. No message
        // text is passed.
        showTwoButtonDialog(context, "分享到", null, "微信好友", "朋友圈", listener, true);
    }

    /** 单按钮提示，按钮文字由调用者给出：按钮回调 onConfirm() */
    public static void showConfirmDialog(Context context, String message, String button,
                                         final ActionCallback callback) {
        // There is no negative button, so the single button is the only way out and always runs
        // the callback.
        new AlertDialog.Builder(context).setTitle(TITLE).setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setCancelable(false).show();
    }

    /** 卡券只能在它的商家使用 */
    public static void showInvalidCouponDialog(Context context, String merchantName,
                                               ActionCallback callback) {
        // The merchant name is joined into the text as given, so null would print as null.
        showConfirmDialog(context, "这张卡券只能在" + merchantName + "使用", OK, callback);
    }

    /** 没有该商家的卡券 */
    public static void showNoCouponDialog(Context context, String message, ActionCallback callback) {
        // The caller supplies the message; only the button label is fixed.
        showConfirmDialog(context, message, KNOWN, callback);
    }

    /** 印章没有可领取的卡券 */
    public static void showEmptyTicketDialog(Context context, ActionCallback callback) {
        // This notice and the next two use fixed texts and differ only in their message.
        showConfirmDialog(context, "这个印章暂时没有可领取的卡券", KNOWN, callback);
    }

    /** 共享请求已发出 */
    public static void showShareRequestedDialog(Context context, ActionCallback callback) {
        showConfirmDialog(context, "共享请求已发送，请等待对方确认", KNOWN, callback);
    }

    /** 点击好友钱包里的卡券 */
    public static void showWalletCardDialog(Context context, ActionCallback callback) {
        showConfirmDialog(context, "请求共享并经对方同意后，才能使用TA的卡券", KNOWN, callback);
    }

    /** 请求失败后的重试：重试回调 onConfirm()，取消不回调 */
    public static void showRetryDialog(Context context, final ActionCallback callback) {
        // Cancel passes a null listener, so it just closes the dialog without a callback.
        new AlertDialog.Builder(context).setTitle(TITLE).setMessage("网络请求失败，是否重试？")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(CANCEL, null)
                .setCancelable(false).show();
    }

    /** 数值输入：确定时回调解析出的数值，输入为空或无法解析时不回调；取消回调 onCancel() */
    private static void showInputDialog(Context context, String title, int inputType,
                                        final AmountInputListener listener) {
        // A fresh EditText is made per call and captured by the click handler, which reads it when
        // OK is pressed.
        final EditText input = new EditText(context);
        input.setInputType(inputType);
        new AlertDialog.Builder(context).setTitle(title).setView(input)
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        double value;
                        try {
                            // Parses 12.5 as 12.5. Empty text or "." throws and returns early: the
                            // dialog still closes, but neither callback runs.
                            value = Double.parseDouble(input.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Any parsed value, including 0, is passed on; no range check is made
                        // here.
                        listener.onConfirm(value);
                    }
                })
                .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setCancelable(false).show();
    }

    /**
     * Shared by the DialogListener methods. first maps to the positive button and onConfirm, and
     * second to the negative button and onCancel. cancelable decides whether back or outside taps
     * can close the dialog without a callback.
     */
    private static void showTwoButtonDialog(Context context, String title, String message,
                                            String first, String second,
                                            final DialogListener listener, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(first, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(second, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setCancelable(cancelable).show();
    }
}
