/*
 * On a tap, fills a Result_Entity with the captured ticket's type, uid, merchant id and id, then
 * starts CouponInfo_Activity with it from the adapter's activity.
 */
package com.dorvobex.zailai.activity.wallet.fragment;

import android.view.View;

import com.dorvobex.zailai.activity.coupon.CouponInfo_Activity;
import com.dorvobex.zailai.http.entity.Result_Entity;
import com.dorvobex.zailai.http.entity.Ticket_Entity;

class FriendTicketClickListener implements View.OnClickListener {
	final FriendTicketAdapter adapter;
	final Ticket_Entity ticket;

	FriendTicketClickListener(FriendTicketAdapter friendticketadapter, Ticket_Entity ticket_entity) {
		adapter = friendticketadapter;
		ticket = ticket_entity;
	}

	public void onClick(View view) {
		Result_Entity result_Entity = new Result_Entity();
		result_Entity.setGotoCoupon(ticket.getType());
		// The friend id always comes from getUid, unlike the own-wallet listener, which sets it
		// from getFriendId only for tickets from a friend.
		result_Entity.setFriendId(ticket.getUid());
		result_Entity.setMerchantId(ticket.getMerchantId());
		Result_Entity.setTargetTicketId(ticket.getId());
		result_Entity.setFromWhere(2);
		CouponInfo_Activity.startWithResult(adapter.activity, result_Entity);
	}
}
