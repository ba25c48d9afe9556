// Stand-in for Firebase's realtime database (see FirebaseDatabase): a path in the in-memory tree.
package com.google.firebase.database;

public class DatabaseReference {
	private final FirebaseDatabase database;
	private final String path;

	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path.replaceAll("^/+|/+$", "");
	}

	public DatabaseReference child(String name) {
		return new DatabaseReference(database, path + "/" + name);
	}

	public DatabaseReference push() {
		return child(database.newKey());
	}

	public DatabaseReference getRef() {
		return this;
	}

	public String getKey() {
		return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * Stores the value here; null removes this node.
	 */
	public void setValue(Object value) {
		database.set(path, value);
	}

	public ValueEventListener addValueEventListener(ValueEventListener listener) {
		database.listeners.add(new Object[]{path, listener});
		addListenerForSingleValueEvent(listener);
		return listener;
	}

	public void addListenerForSingleValueEvent(ValueEventListener listener) {
		listener.onDataChange(new DataSnapshot(getKey(), database.get(path)));
	}

	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		database.listeners.add(new Object[]{path, listener});
		for (java.util.Map.Entry<String, Object> child : FirebaseDatabase.childrenOf(database.get(path)).entrySet()) {
			listener.onChildAdded(new DataSnapshot(child.getKey(), child.getValue()), null);
		}
		return listener;
	}

	/**
	 * Runs doTransaction just once, under the database lock, and always reports committed with no
	 * error. Real Firebase may call doTransaction several times and can report a failure.
	 */
	public void runTransaction(Transaction.Handler handler) {
		MutableData data;
		synchronized (database) {
			data = handler.doTransaction(new MutableData(database.get(path))).data;
			database.set(path, data.getValue());
		}
		handler.onComplete(null, true, new DataSnapshot(getKey(), data.getValue()));
	}

	public void removeEventListener(ValueEventListener listener) {
		database.listeners.removeIf(entry -> entry[1] == listener);
	}

	public void removeEventListener(ChildEventListener listener) {
		database.listeners.removeIf(entry -> entry[1] == listener);
	}
}
