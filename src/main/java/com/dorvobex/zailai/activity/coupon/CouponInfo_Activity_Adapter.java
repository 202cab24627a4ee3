/*
 * Pager adapter that serves fragments from a caller-supplied list: getItem(position) returns the
 * list entry at that index and getCount() returns the list's size.
 */
package com.dorvobex.zailai.activity.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CouponInfo_Activity_Adapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public CouponInfo_Activity_Adapter(FragmentManager fm,
            List<Fragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

}
