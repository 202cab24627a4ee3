// Stand-in for Baidu location's listener (called as d): told each location that k reports.
package com.baidu.location;

public interface d {

    void a(BDLocation location);
}
