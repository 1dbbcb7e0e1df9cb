/*
 * Reads the device's last known location from LocationManager and turns a location into one
 * address line through Geocoder. Neither method starts a location request. Each swallows its
 * failure, prints it and returns null.
 */
package com.galtenex.scan.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

/**
 * Last known location of the device and its address. Each gives null when it can't be had
 * (no permission, no provider, no fix).
 */
public class LocationUtils {

	private final LocationManager locationManager;

	private LocationUtils(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationUtils getInstance(Context context) {
		// A new instance on every call, each holding its own LocationManager reference.
		return new LocationUtils(context);
	}

	public Location showLocation() {
		try {
			// Only enabled providers are tried, in the order returned. The first one with any
			// cached fix wins, however old that fix is.
			for (String provider : locationManager.getProviders(true)) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getAddress(Context context, Location location) {
		try {
			// Asks for at most one match. A null location throws NullPointerException here, and
			// Geocoder may throw IOException without a backend. Both are caught and give null.
			List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				// Only the first line of the first address is returned.
				return addresses.get(0).getAddressLine(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
