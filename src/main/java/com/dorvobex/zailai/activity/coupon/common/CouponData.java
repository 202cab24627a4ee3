/*
 * Holds a coupon's type, title and subtitle; title and subtitle start empty.
 */
package com.dorvobex.zailai.activity.coupon.common;

public class CouponData {
    private Coupon_Enum type;
    private String title = "";
    private String subtitle = "";
}
