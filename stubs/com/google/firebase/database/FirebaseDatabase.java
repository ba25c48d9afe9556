// Stand-in for Firebase's realtime database, whose server can't be had here: one in-memory tree per
// process. Children are kept in key order; listeners are answered at once, on the caller's thread.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
	private static FirebaseDatabase instance;
	private Object root;
	private long pushes;
	final List<Object[]> listeners = new ArrayList<>(); // {path, ValueEventListener or ChildEventListener}

	public static synchronized FirebaseDatabase getInstance() {
		if (instance == null) {
			instance = new FirebaseDatabase();
		}
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}

	/**
	 * Keys are 13 digits of milliseconds plus a 6-digit counter, unlike Firebase's 20-character
	 * push ids; the counter keeps two pushes in the same millisecond distinct and ordered.
	 */
	synchronized String newKey() {
		return String.format("%013d%06d", System.currentTimeMillis(), ++pushes);
	}

	Object get(String path) {
		Object node = root;
		for (String key : path.split("/")) {
			if (!key.isEmpty()) {
				node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
			}
		}
		return node;
	}

	synchronized void set(String path, Object value) {
		List<Object[]> watching = new ArrayList<>(listeners);
		List<Object> before = new ArrayList<>();
		for (Object[] listener : watching) {
			before.add(get((String) listener[0]));
		}
		root = with(root, path.isEmpty() ? new String[0] : path.split("/"), 0, value);
		for (int i = 0; i < watching.size(); i++) {
			String at = (String) watching.get(i)[0];
			Object old = before.get(i), now = get(at);
			if (!Objects.equals(old, now) && listeners.contains(watching.get(i))) {
				tell(watching.get(i)[1], new DatabaseReference(this, at), old, now);
			}
		}
	}

	/**
	 * previousChildName is always null here, and onChildMoved is never called, whereas Firebase
	 * passes the key of the preceding sibling.
	 */
	private void tell(Object listener, DatabaseReference ref, Object old, Object now) {
		if (listener instanceof ValueEventListener) {
			((ValueEventListener) listener).onDataChange(new DataSnapshot(ref.getKey(), now));
			return;
		}
		ChildEventListener children = (ChildEventListener) listener;
		Map<String, Object> was = childrenOf(old), is = childrenOf(now);
		for (Map.Entry<String, Object> child : was.entrySet()) {
			if (!is.containsKey(child.getKey())) {
				children.onChildRemoved(new DataSnapshot(child.getKey(), child.getValue()));
			}
		}
		for (Map.Entry<String, Object> child : is.entrySet()) {
			DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
			if (!was.containsKey(child.getKey())) {
				children.onChildAdded(snapshot, null);
			} else if (!Objects.equals(was.get(child.getKey()), child.getValue())) {
				children.onChildChanged(snapshot, null);
			}
		}
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> childrenOf(Object node) {
		return node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
	}

	// a copy of node with value at keys[i..]: the maps a listener saw before stay as they were
	private static Object with(Object node, String[] keys, int i, Object value) {
		if (i == keys.length) {
			return value;
		}
		TreeMap<String, Object> map = new TreeMap<>(childrenOf(node));
		Object child = with(map.get(keys[i]), keys, i + 1, value);
		if (child == null) {
			map.remove(keys[i]);
		} else {
			map.put(keys[i], child);
		}
		return map.isEmpty() ? null : map;
	}
}
