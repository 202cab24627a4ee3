// Stand-in for Baidu's BDLocation: one location fix as k reports it, read through the names the
// app calls: d() latitude, e() longitude, u() city, s() address (city and address may be null).
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String address;

    public BDLocation(double latitude, double longitude, String city, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
    }

    public double d() {
        return latitude;
    }

    public double e() {
        return longitude;
    }

    public String u() {
        return city;
    }

    public String s() {
        return address;
    }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + "," + longitude + " city=" + city + " address=" + address + "]";
    }
}
