/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dorvobex.zailai.activity.coupon.fragment;

class Placeholder {}
