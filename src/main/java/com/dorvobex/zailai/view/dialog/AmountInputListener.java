/*
 * Two-way callback for DialogUtils' number inputs and confirmations; confirmations always pass 0.
 */
package com.dorvobex.zailai.view.dialog;

/**
 * 输入数值对话框的回调
 */
public interface AmountInputListener {
    public void onConfirm(double amount);

    public void onCancel();
}
