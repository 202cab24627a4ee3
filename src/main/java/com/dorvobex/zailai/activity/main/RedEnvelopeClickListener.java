/*
 * Opens the red-envelope coupon dialog screen when a view is clicked. It passes along the ticket
 * name, merchant name, merchant logo and merchant ID of the red envelope it was given at
 * construction.
 */
package com.dorvobex.zailai.activity.main;

import android.view.View;

import com.dorvobex.zailai.activity.coupon.CouponInfo_RedPaketDialog_Activity;
import com.dorvobex.zailai.http.entity.RedEnvelope_Entity;

class RedEnvelopeClickListener implements View.OnClickListener {
	final Main_Activity mainActivity;
	final RedEnvelope_Entity redEnvelope;

	RedEnvelopeClickListener(final Main_Activity activity, final RedEnvelope_Entity entity) {
		mainActivity = activity;
		redEnvelope = entity;
	}

	@Override
	public void onClick(final View v) {
		CouponInfo_RedPaketDialog_Activity.start(mainActivity.activity, redEnvelope.getTicketName(),
				redEnvelope.getMerchantName(), redEnvelope.getMerchantLogo(), redEnvelope.getMerchantId());
	}
}
