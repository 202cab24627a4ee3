/*
 * Adds one MerchantInfo_Entity to BaseResponse. The field has no initializer, so getMerchant
 * returns null until setMerchant is called.
 */
package com.dorvobex.zailai.http.respose;

import com.dorvobex.zailai.http.base.BaseResponse;
import com.dorvobex.zailai.http.entity.MerchantInfo_Entity;

public class GetSingleTicket_Response extends BaseResponse {

    private MerchantInfo_Entity merchant;

    public MerchantInfo_Entity getMerchant() {
        return merchant;
    }

    public void setMerchant(MerchantInfo_Entity merchant) {
        this.merchant = merchant;
    }

    @Override
    public String toString() {
        return "GetSingleTicket_Response{" +
                "merchant=" + merchant +
                '}';
    }
}
