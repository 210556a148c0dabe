package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Play services' com.google.android.gms.location.places.Places, because
 * play-services-places is not served and there are no Play services on the device. Instead of
 * Google's place data, lookups are answered from the localities below (neighbourhoods of
 * Hyderabad with their approximate centres).
 */
public final class Places {

	public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
	public static final Api PLACE_DETECTION_API = new Api("Places.PLACE_DETECTION_API");
	public static final GeoDataApi GeoDataApi = new GeoDataApi();

	static final String CITY = "Hyderabad, Telangana, India";

	static final Place[] LOCALITIES = {
			new Place("hyd-ameerpet", "Ameerpet", CITY, 17.4375, 78.4483),
			new Place("hyd-banjara-hills", "Banjara Hills", CITY, 17.4156, 78.4347),
			new Place("hyd-begumpet", "Begumpet", CITY, 17.4440, 78.4622),
			new Place("hyd-dilsukhnagar", "Dilsukhnagar", CITY, 17.3688, 78.5247),
			new Place("hyd-gachibowli", "Gachibowli", CITY, 17.4401, 78.3489),
			new Place("hyd-himayatnagar", "Himayatnagar", CITY, 17.4020, 78.4860),
			new Place("hyd-jubilee-hills", "Jubilee Hills", CITY, 17.4326, 78.4071),
			new Place("hyd-kondapur", "Kondapur", CITY, 17.4700, 78.3570),
			new Place("hyd-kukatpally", "Kukatpally", CITY, 17.4849, 78.4138),
			new Place("hyd-madhapur", "Madhapur", CITY, 17.4483, 78.3915),
			new Place("hyd-manikonda", "Manikonda", CITY, 17.4025, 78.3869),
			new Place("hyd-mehdipatnam", "Mehdipatnam", CITY, 17.3959, 78.4331),
			new Place("hyd-miyapur", "Miyapur", CITY, 17.4968, 78.3614),
			new Place("hyd-secunderabad", "Secunderabad", CITY, 17.4399, 78.4983),
			new Place("hyd-somajiguda", "Somajiguda", CITY, 17.4239, 78.4606),
			new Place("hyd-tarnaka", "Tarnaka", CITY, 17.4283, 78.5392),
	};

	private Places() {
	}
}
