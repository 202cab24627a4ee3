/*
 * Item-click listener bound to a MyWallet_Fragment; a click changes no state and starts nothing.
 */
package com.dorvobex.zailai.activity.wallet.fragment;

import android.view.View;
import android.widget.AdapterView;

class MyWalletItemClickListener implements AdapterView.OnItemClickListener {
	final MyWallet_Fragment fragment;

	MyWalletItemClickListener(MyWallet_Fragment mywallet_fragment) {
		fragment = mywallet_fragment;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
	}
}
