// Stand-in for Firebase's realtime database (see FirebaseDatabase): a node's key and value at one moment.
package com.google.firebase.database;

public class DataSnapshot {
	private final String key;
	private final Object value;

	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public boolean exists() {
		return value != null;
	}

	/**
	 * A leaf's value, or a map of the children.
	 */
	public Object getValue() {
		return value;
	}

	public <T> T getValue(Class<T> type) {
		return type.cast(value);
	}

	@Override
	public String toString() {
		return "DataSnapshot { key = " + key + ", value = " + value + " }";
	}
}
