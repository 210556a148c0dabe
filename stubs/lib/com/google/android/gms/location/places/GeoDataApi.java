package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for Play services' com.google.android.gms.location.places.GeoDataApi, because
 * play-services-places is not served and there are no Play services on the device. Both lookups
 * are answered from the localities listed in Places: autocomplete by a case-insensitive substring
 * of the name, details by place id.
 */
public final class GeoDataApi {

	// CommonStatusCodes.ERROR
	private static final int ERROR = 13;

	GeoDataApi() {
	}

	// Bounds and filter are not applied; the caller passes null for both. No filter type is
	// stood in, so the filter is typed Object.
	public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
			String query, LatLngBounds bounds, Object filter) {
		ArrayList<AutocompletePrediction> predictions = new ArrayList<AutocompletePrediction>();
		String q = query.toLowerCase(Locale.US);
		for (Place place : Places.LOCALITIES) {
			int start = place.name.toLowerCase(Locale.US).indexOf(q);
			if (start >= 0) {
				predictions.add(new AutocompletePrediction(place, start, start + q.length()));
			}
		}
		return new PendingResult<AutocompletePredictionBuffer>(
				new AutocompletePredictionBuffer(predictions, Status.RESULT_SUCCESS));
	}

	public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
		ArrayList<Place> found = new ArrayList<Place>();
		for (String placeId : placeIds) {
			for (Place place : Places.LOCALITIES) {
				if (place.id.equals(placeId)) {
					found.add(place);
				}
			}
		}
		return new PendingResult<PlaceBuffer>(new PlaceBuffer(found,
				found.size() == placeIds.length ? Status.RESULT_SUCCESS : new Status(ERROR)));
	}
}
