package com.dorvobex.zailai.activity.wallet;

public interface WalletCallback {

    /**
     * Receives the overdue count; implemented by whatever is set on Wallet_Activity.callback.
     */
    public void onResult(int overdueCount);

}
