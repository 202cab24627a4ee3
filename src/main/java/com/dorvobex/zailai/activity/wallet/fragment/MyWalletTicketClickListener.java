/*
 * On a tap, records a "wallet_coupon" event through EventTracker, then fills a Result_Entity from
 * the captured ticket and starts CouponInfo_Activity with it from the adapter's activity.
 */
package com.dorvobex.zailai.activity.wallet.fragment;

import android.view.View;

import com.dorvobex.zailai.util.EventTracker;
import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.http.entity.Result_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;

class MyWalletTicketClickListener implements View.OnClickListener {
	final MyWalletAdapter adapter;
	final Ticket_Entity ticket;

	MyWalletTicketClickListener(MyWalletAdapter mywalletadapter, Ticket_Entity ticket_entity) {
		adapter = mywalletadapter;
		ticket = ticket_entity;
	}

	public void onClick(View view) {
		EventTracker.onEvent(adapter.activity, "wallet_coupon");
		Result_Entity result_Entity = new Result_Entity();
		result_Entity.setGotoCoupon(ticket.getType());
		// The friend id is set only for tickets that came from a friend, and it is read from
		// getFriendId.
		if (ticket.isFromFriend())
			result_Entity.setFriendId(ticket.getFriendId());
		result_Entity.setMerchantId(ticket.getMerchantId());
		Result_Entity.setTargetTicketId(ticket.getId());
		result_Entity.setFromWhere(2);
		CouponInfo_Activity.startWithResult(adapter.activity, result_Entity);
	}
}
