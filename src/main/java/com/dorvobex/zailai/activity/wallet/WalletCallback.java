package com.dorvobex.zailai.activity.wallet;

public interface WalletCallback {

    /**
     * Receives the number of wallets loaded; implemented by whatever is set on
     * Wallet_Activity.callback.
     */
    public void onWalletCountChanged(int walletCount);

}
