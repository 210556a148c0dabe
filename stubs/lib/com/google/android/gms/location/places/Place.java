package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play services' com.google.android.gms.location.places.Place, because
 * play-services-places is not served and there are no Play services on the device. One of the
 * localities listed in the stand-in Places.
 */
public final class Place {

	final String id;
	final String name;
	final String address;
	private final double latitude;
	private final double longitude;

	Place(String id, String name, String address, double latitude, double longitude) {
		this.id = id;
		this.name = name;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public LatLng getLatLng() {
		return new LatLng(latitude, longitude);
	}
}
