/*
 * Suggests place names while the user types, limited to predictions whose secondary text mentions
 * India. The caller supplies two parallel lists, display strings and place ids, and the filter
 * refills them in place, so entry i of one always matches entry i of the other. performFiltering
 * runs on the filter's worker thread and calls getAutocomplete, which blocks until the Places API
 * answers or times out. publishResults then copies the new lists in on the UI thread and notifies
 * the view.
 */
package com.dalbenia.schoolstore.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {

	private static final String TAG = null;
	private ArrayList<AutocompletePrediction> resultList;
	private final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
	ArrayList<String> results = new ArrayList<String>();
	ArrayList<String> placeIds = new ArrayList<String>();

	Context mContext;
	private GoogleApiClient mGoogleApiClient;

	public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId, GoogleApiClient mGoogleApiClient, ArrayList<String> placeIds, ArrayList<String> results) {
		super(context, textViewResourceId);
		mContext = context;
		this.mGoogleApiClient = mGoogleApiClient;
		this.placeIds = placeIds;
		this.results = results;

	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public String getItem(int index) {
		// Returns an empty string instead of indexing into an empty list.
		return results.size() > 0 ? results.get(index) : "";
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				if (constraint != null) {
					// Retrieve the autocompletePredictions that match the query
					resultList = getAutocomplete(constraint.toString());					
					// Filled here on the filter thread and copied into the shared lists in
					// publishResults, on the UI thread that reads them.
					ArrayList<String> results = new ArrayList<String>(), placeIds = new ArrayList<String>();
					for (int i = 0; i < resultList.size(); i++) {
						// Only predictions whose secondary text contains "India" or "INDIA" are
						// kept; other casings do not match.
						if (resultList.get(i).getSecondaryText(STYLE_BOLD).toString().contains("India") || resultList.get(i).getSecondaryText(STYLE_BOLD).toString().contains("INDIA")){
						// Each display string is "primary, secondary", and its place id is added
						// at the same index.
						results.add(resultList.get(i).getPrimaryText(STYLE_BOLD) + ", " + resultList.get(i).getSecondaryText(STYLE_BOLD));
						placeIds.add(resultList.get(i).getPlaceId());
						}
					}

					// Index 0 holds the display strings and index 1 the place ids; publishResults
					// reads them back in this order.
					filterResults.values = new ArrayList[]{results, placeIds};
					filterResults.count = results.size();
				}
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				if (results != null && results.values != null) {
					// The lists are changed in place rather than replaced, so the caller's
					// references see the new contents.
					GooglePlacesAutocompleteAdapter.this.results.clear();
					GooglePlacesAutocompleteAdapter.this.results.addAll(((ArrayList<String>[]) results.values)[0]);
					placeIds.clear();
					placeIds.addAll(((ArrayList<String>[]) results.values)[1]);
				}
				// When no match is found, or the constraint was null, the view is invalidated
				// instead of refreshed.
				if (results != null && results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}

			@Override
			public CharSequence convertResultToString(Object resultValue) {
				if (resultValue instanceof AutocompletePrediction) {
					// A prediction turns into its full text, and any other value falls back to
					// Filter's default conversion.
					return ((AutocompletePrediction) resultValue).getFullText(null);
				} else {
					return super.convertResultToString(resultValue);
				}
			}
		};
		return filter;
	}

	private ArrayList<AutocompletePrediction> getAutocomplete(CharSequence constraint) {		
		ArrayList<AutocompletePrediction> list = new ArrayList<AutocompletePrediction>();
		// Returns an empty list when the client is not connected or the request does not succeed.
		if (mGoogleApiClient.isConnected()) {
			ArrayList<Integer> filterTypes = new ArrayList<Integer>();
			filterTypes.add(1007);
			filterTypes.add(1005);
			// No bounds and no filter are passed, so the query is unrestricted and narrowing
			// happens in performFiltering.
			PendingResult<AutocompletePredictionBuffer> results = Places.GeoDataApi.getAutocompletePredictions(mGoogleApiClient, constraint.toString(), null, null);

			// Wait for predictions, set the timeout.
			AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);
			final Status status = autocompletePredictions.getStatus();
			if (!status.isSuccess()) {
				autocompletePredictions.release();
			} else {
				// freezeAndClose copies the predictions into a plain list and closes the buffer; a
				// failed status just releases the buffer, leaving the list empty.
				list = DataBufferUtils.freezeAndClose(autocompletePredictions);
			}
		}

		return list;
	}


}
