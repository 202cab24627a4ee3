/*
 * Used by DialogUtils' two-button dialogs; which method fires depends only on the button, not on
 * its label.
 */
package com.dorvobex.zailai.view.dialog;

/**
 * 双按钮对话框的回调：onConfirm 为第一个按钮（确定、微信好友），onCancel 为第二个（取消、朋友圈）
 */
public interface DialogListener {
    public void onConfirm();

    public void onCancel();
}
