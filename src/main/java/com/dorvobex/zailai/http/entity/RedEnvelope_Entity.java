/*
 * Holds a ticket name plus a merchant name, id and logo as serializable strings, each starting
 * empty. Callers fill it through the setters, then call isEmpty to find out whether all four
 * values are present before using the record.
 */
package com.dorvobex.zailai.http.entity;

import com.dorvobex.zailai.util.StringUtils;

import java.io.Serializable;

public class RedEnvelope_Entity implements Serializable {
	
	/*
	 	ticketName 	string 卡包名称
		merchantName	string 	商户的名称
		merchantId	string 	商户Id
		merchantLogo	string 	商户logo
	 */


	private String ticketName = "";
	private String MerchantName = "";
	private String merchantId = "";
	private String MerchantLogo = "";
	
	/**
	 * Returns true as soon as any one of the four values is empty by StringUtils.isEmpty. A single
	 * missing field, such as the logo, marks the whole record as empty, so it returns false only
	 * when all four are filled.
	 */
	public boolean isEmpty() {
		return StringUtils.isEmpty(getTicketName())
		|| StringUtils.isEmpty(getMerchantId())
		|| StringUtils.isEmpty(getMerchantName())
		|| StringUtils.isEmpty(getMerchantLogo());
	}
	
	public String getTicketName() {
		return ticketName;
	}
	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}
	public String getMerchantName() {
		return MerchantName;
	}
	public void setMerchantName(String merchantName) {
		MerchantName = merchantName;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public String getMerchantLogo() {
		return MerchantLogo;
	}
	public void setMerchantLogo(String merchantLogo) {
		MerchantLogo = merchantLogo;
	}
	@Override
	public String toString() {
		return "RedEnvelope_Entity{" +
				"ticketName='" + ticketName + '\'' +
				", MerchantName='" + MerchantName + '\'' +
				", merchantId='" + merchantId + '\'' +
				", MerchantLogo='" + MerchantLogo + '\'' +
				'}';
	}
}
