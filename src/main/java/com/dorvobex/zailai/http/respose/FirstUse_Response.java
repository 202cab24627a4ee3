/*
 * Adds two boolean flags, hasFriend and firstTen, to BaseResponse; both are false until set. The
 * is-prefixed getters make them bean properties named hasFriend and firstTen.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;

/**
 * @Title: FirstUse_Response
 */
public class FirstUse_Response extends BaseResponse {
	
	private boolean hasFriend;
	private boolean firstTen;

	public boolean isHasFriend() {
		return hasFriend;
	}

	public void setHasFriend(boolean hasFriend) {
		this.hasFriend = hasFriend;
	}

	public boolean isFirstTen() {
		return firstTen;
	}

	public void setFirstTen(boolean firstTen) {
		this.firstTen = firstTen;
	}

	@Override
	public String toString() {
		return "FirstUse_Response{" +
				"hasFriend=" + hasFriend +
				", firstTen=" + firstTen +
				'}';
	}
}
