package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

/**
 * Stand-in for Play services' com.google.android.gms.location.places.AutocompletePredictionBuffer,
 * because play-services-places is not served and there are no Play services on the device.
 */
public class AutocompletePredictionBuffer extends AbstractDataBuffer<AutocompletePrediction> implements Result {

	private final Status status;

	AutocompletePredictionBuffer(List<AutocompletePrediction> predictions, Status status) {
		super(predictions);
		this.status = status;
	}

	@Override
	public Status getStatus() {
		return status;
	}
}
