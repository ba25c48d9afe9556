// Stand-in for Firebase's realtime database (see FirebaseDatabase): the in-memory tree never fails,
// so nothing makes one of these; the listeners' onCancelled only need the type.
package com.google.firebase.database;

public class DatabaseError {
	private final String message;

	DatabaseError(String message) {
		this.message = message;
	}

	public Exception toException() {
		return new Exception(message);
	}
}
