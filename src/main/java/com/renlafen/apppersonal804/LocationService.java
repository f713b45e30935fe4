/*
 * Runs as a started service that listens to the GPS provider and writes each fix into the
 * singleton as strings. Without the fine location permission it stops at once, and updates end
 * when it is destroyed.
 */
package com.renlafen.apppersonal804;

import BusinessModels.AppPersonalSingaleton;
import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

/** Keeps the singleton's lati and longi at the GPS position while location is permitted. */
public class LocationService extends Service implements LocationListener {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY keeps the system from restarting a service that would only stop again.
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			stopSelf();
			return START_NOT_STICKY;
		}
		((LocationManager) getSystemService(Context.LOCATION_SERVICE))
				.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	@Override
	public void onLocationChanged(Location location) {
		// The double is joined to an empty string, so a latitude of 52.5 is stored as "52.5".
		AppPersonalSingaleton.getInstance().lati = location.getLatitude() + "";
		AppPersonalSingaleton.getInstance().longi = location.getLongitude() + "";
	}

	@Override
	public void onDestroy() {
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null means no client can bind; the service only works when started.
		return null;
	}
}
