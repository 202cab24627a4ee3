// Stand-in for Baidu's LocationClientOption, under the names the app calls: a(LocationMode),
// a(String) coordinate type, a(int) scan span in ms, a(boolean) open GPS, b(String) address type.
// k reads the scan span, GPS and address type. The mode (only high accuracy, i.e. every provider)
// and the coordinate type are kept only: k passes on the device's own coordinates.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType;
    int scanSpan;
    boolean openGps;
    String addrType;

    public void a(LocationMode mode) {
        this.mode = mode;
    }

    public void a(String coorType) {
        this.coorType = coorType;
    }

    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void a(boolean openGps) {
        this.openGps = openGps;
    }

    public void b(String addrType) {
        this.addrType = addrType;
    }
}
