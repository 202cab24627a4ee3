/*
 * Carries the outcome of a share: a merchant id, a friend id, an int fromWhere code, a Coupon_Enum
 * value and a firstGet flag. targetTicketId lives on the class rather than on each instance, so it
 * is read and written through static accessors as one slot that every instance shares.
 */
package com.dorvobex.zailai.http.entity;

import com.dorvobex.zailai.activity.coupon.common.Coupon_Enum;

import java.io.Serializable;

/**
 * 分享后台处理结果
 */
public class Result_Entity implements Serializable {
	/**
	 * Because this field is static, the last value set is seen through every Result_Entity. Java
	 * serialization does not write it with an instance, and toString does not print it.
	 */
	private static String targetTicketId = "";//分享时返回的
	private String merchantId = "";
	private String friendId = "";
	private int fromWhere = 0;
	/**
	 * Stays null until setGotoCoupon is called, so readers of getGotoCoupon must handle null.
	 */
	private Coupon_Enum gotoCoupon = null;
	private int firstGet = 0;
	
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public static String getTargetTicketId() {
		return targetTicketId;
	}
	public static void setTargetTicketId(String targetTicketId) {
		Result_Entity.targetTicketId = targetTicketId;
	}
	public String getFriendId() {
		return friendId;
	}
	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}
	public int getFromWhere() {
		return fromWhere;
	}
	public void setFromWhere(int fromWhere) {
		this.fromWhere = fromWhere;
	}
	public Coupon_Enum getGotoCoupon() {
		return gotoCoupon;
	}
	
	public void setGotoCoupon(Coupon_Enum gotoCoupon) {
		this.gotoCoupon = gotoCoupon;
	}
	public int getFirstGet() {
		return firstGet;
	}
	public void setFirstGet(int firstGet) {
		this.firstGet = firstGet;
	}
	
	@Override
	public String toString() {
		return "Reuslt_Entity{" +
				"merchantId='" + merchantId + '\'' +
				", friendId='" + friendId + '\'' +
				", fromWhere=" + fromWhere +
				", gotoCoupon=" + gotoCoupon +
				", firstGet=" + firstGet +
				'}';
	}
}
