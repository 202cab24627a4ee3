/*
 * Callback with a single onConfirm, used by DialogUtils' one-button notices and retry dialog.
 */
package com.dorvobex.zailai.view.dialog;

/**
 * 单按钮对话框的回调
 */
public interface ActionCallback {
    public void onConfirm();
}
