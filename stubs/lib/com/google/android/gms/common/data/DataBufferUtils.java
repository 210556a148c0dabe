package com.google.android.gms.common.data;

import java.util.ArrayList;

/**
 * Stand-in for Play services' com.google.android.gms.common.data.DataBufferUtils, because there
 * are no Play services on the device. The stand-in buffers hold plain immutable items, so freezing
 * is copying them out.
 */
public final class DataBufferUtils {

	private DataBufferUtils() {
	}

	public static <T> ArrayList<T> freezeAndClose(AbstractDataBuffer<T> buffer) {
		ArrayList<T> list = new ArrayList<T>();
		for (int i = 0; i < buffer.getCount(); i++) {
			list.add(buffer.get(i));
		}
		buffer.release();
		return list;
	}
}
