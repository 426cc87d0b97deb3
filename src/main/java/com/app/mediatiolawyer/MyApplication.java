/*
 * Sets up app-wide state when the process starts: it keeps the Application in a static field,
 * initialises the utility library and the TUIKit chat kit with URLConstan.IM_SdkId, and collects
 * the device position. Location tracking is tried from onCreate and again each time any activity
 * resumes. The locating flag lets only the first call that finds a location permission register
 * listeners. Each update swaps a new immutable Position into the public location field, which
 * other code reads through getInstance().
 */
package com.app.mediatiolawyer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.tencent.liteav.login.URLConstan;
import com.tencent.qcloud.tim.uikit.TUIKit;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate and null before that runs.
     */
    private static MyApplication instance;
    /** 最近一次的位置，定位权限授予之前为 null */
    public Position location;
    /**
     * Turns true the first time a permission check passes and is never cleared, so later calls to
     * startLocation return at once.
     */
    private boolean locating;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        TUIKit.init(this, URLConstan.IM_SdkId);
        // First attempt, which returns without doing anything if neither location permission has
        // been granted yet.
        startLocation();
        // 权限在页面里申请，回到页面时再试一次
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Cheap on every resume after tracking has started, because the locating check
                // returns first.
                startLocation();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void startLocation() {
        // Goes on only when not yet locating and at least one permission is granted; because the
        // two denied checks are joined with &&, coarse permission alone is enough.
        if (locating || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        // Set before the provider loop, so even if no provider is enabled or every request throws,
        // later calls do not try again.
        locating = true;
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location l) {
                // Runs on the main looper because updates are requested from onCreate or
                // onActivityResumed; each fix replaces the field with a new Position rather than
                // changing the old one.
                location = new Position(l.getLatitude(), l.getLongitude());
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // getProviders(true) lists only enabled providers, and each one gets its own request, so
        // the field holds whichever provider reported last.
        for (String provider : manager.getProviders(true)) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                // A cached fix seeds the field only while it is still null, so when two providers
                // hold cached fixes, the first one in the list stands until a live update arrives.
                if (last != null && location == null) {
                    listener.onLocationChanged(last);
                }
                // Asks for updates no more often than 60 * 1000 = 60,000 ms and only after a move
                // of at least 10 metres.
                manager.requestLocationUpdates(provider, 60 * 1000, 10, listener);
            } catch (SecurityException e) {
                // 只有粗略定位权限时 gps 不可用
            }
        }
    }

    /**
     * Immutable latitude and longitude pair, in degrees as read from Location.
     */
    public static class Position {
        public final double latitude;
        public final double longitude;

        public Position(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * Builds JSON by hand: latitude 31.2 and longitude 121.5 give
         * {"latitude":31.2,"longitude":121.5}; values go through Double.toString, so 0.0001 comes
         * out as 1.0E-4.
         */
        public String toStr() {
            return "{\"latitude\":" + latitude + ",\"longitude\":" + longitude + "}";
        }
    }
}
