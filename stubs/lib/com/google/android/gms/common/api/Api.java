package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' com.google.android.gms.common.api.Api, because there are no Play
 * services on the device. Names an API that a GoogleApiClient is built with (Places.GEO_DATA_API,
 * Places.PLACE_DETECTION_API).
 */
public final class Api {

	private final String name;

	public Api(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
