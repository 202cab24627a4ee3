package com.dorvobex.zailai.activity.coupon.common;

import java.io.Serializable;

/**
 * 优惠券类型
 */
public enum Coupon_Enum implements Serializable {
    /**
     * Java serializes enum constants by name, so renaming a constant breaks stored values.
     */
    COUCHER,        // 代金券
    COUNT,          // 次卡
    DISCOUNT,       // 折扣券
    INTEGRATION,    // 积分卡
    PRINTING,       // 印花卡
    STORE,          // 储值卡
    GIFT_CERTIFICATE // 赠品券
}
