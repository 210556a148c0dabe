package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' com.google.android.gms.common.data.AbstractDataBuffer, because there
 * are no Play services on the device. Holds the items a stand-in Places lookup found; release()
 * drops them.
 */
public abstract class AbstractDataBuffer<T> {

	protected List<T> items;

	protected AbstractDataBuffer(List<T> items) {
		this.items = new ArrayList<T>(items);
	}

	public int getCount() {
		return items.size();
	}

	public T get(int position) {
		return items.get(position);
	}

	public void release() {
		items.clear();
	}
}
