package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

/**
 * Stand-in for Play services' com.google.android.gms.location.places.AutocompletePrediction,
 * because play-services-places is not served and there are no Play services on the device.
 * Primary text is the locality's name, secondary text its city, state and country. As with Places,
 * a given style marks the part of the primary text that matched the query.
 */
public final class AutocompletePrediction {

	private final Place place;
	private final int matchStart;
	private final int matchEnd;

	AutocompletePrediction(Place place, int matchStart, int matchEnd) {
		this.place = place;
		this.matchStart = matchStart;
		this.matchEnd = matchEnd;
	}

	public String getPlaceId() {
		return place.id;
	}

	public CharSequence getPrimaryText(CharacterStyle matchStyle) {
		if (matchStyle == null) {
			return place.name;
		}
		SpannableString text = new SpannableString(place.name);
		text.setSpan(CharacterStyle.wrap(matchStyle), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	public CharSequence getSecondaryText(CharacterStyle matchStyle) {
		return place.address;
	}

	// Only ever asked for without a style.
	public CharSequence getFullText(CharacterStyle matchStyle) {
		return place.name + ", " + place.address;
	}
}
