// Stand-in for Baidu's LocationClient (called as k: b register listener, a set option, e is
// started, h start, i stop). It reports the device's own location from Android's LocationManager:
// start answers with the last known fix (GPS when the option opens it, then network), else waits
// for a new fix; with a scan span of 1000 ms or more it keeps reporting until stop. When the
// option's address type is "all", city and address come from the Geocoder. Listeners are told on
// the main thread; with no fix at all they are not told.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class k {

    private final Context context;
    private final List<d> listeners = new ArrayList<d>();
    private LocationClientOption option = new LocationClientOption();
    // The running session; null when stopped. Reports of an older session are dropped.
    private volatile LocationListener session;

    public k(Context context) {
        this.context = context;
    }

    public void b(d listener) {
        listeners.add(listener);
    }

    public void a(LocationClientOption option) {
        this.option = option;
    }

    public boolean e() {
        return session != null;
    }

    public synchronized void h() {
        if (session != null) {
            return;
        }
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final boolean repeat = option.scanSpan >= 1000;
        session = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (!repeat) {
                    manager.removeUpdates(this);
                }
                report(location, this);
            }
        };
        List<String> providers = new ArrayList<String>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        Location last = null;
        for (int n = 0; n < providers.size() && last == null; n++) {
            try {
                last = manager.getLastKnownLocation(providers.get(n));
            } catch (RuntimeException e) {
                // provider missing or location permission not granted: it gives nothing
            }
        }
        if (last != null) {
            report(last, session);
        }
        if (last == null || repeat) {
            for (String provider : providers) {
                try {
                    manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, session, Looper.getMainLooper());
                } catch (RuntimeException e) {
                    // provider missing or location permission not granted: no updates from it
                }
            }
        }
    }

    public synchronized void i() {
        if (session == null) {
            return;
        }
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(session);
        session = null;
    }

    // The Geocoder may block on the network, so the fix is completed on its own thread.
    private void report(final Location fix, final LocationListener from) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = toBDLocation(fix);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (session != from) {
                            return;
                        }
                        for (d listener : new ArrayList<d>(listeners)) {
                            listener.a(location);
                        }
                    }
                });
            }
        }).start();
    }

    private BDLocation toBDLocation(Location fix) {
        String city = null;
        String address = null;
        if ("all".equals(option.addrType) && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    city = found.get(0).getLocality();
                    address = found.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                // no geocoding service: the fix goes without city and address
            }
        }
        return new BDLocation(fix.getLatitude(), fix.getLongitude(), city, address);
    }
}
