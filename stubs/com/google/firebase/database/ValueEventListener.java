// Stand-in for Firebase's realtime database (see FirebaseDatabase).
package com.google.firebase.database;

public interface ValueEventListener {
	void onDataChange(DataSnapshot dataSnapshot);

	void onCancelled(DatabaseError databaseError);
}
