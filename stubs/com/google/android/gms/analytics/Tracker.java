// Stand-in for Google Analytics (see GoogleAnalytics): keeps each hit it is sent, and logs it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	public final List<Map<String, String>> hits = new ArrayList<>();
	private final Map<String, String> fields = new HashMap<>();

	Tracker(String trackingId) {
		fields.put("&tid", trackingId);
	}

	public void setScreenName(String screenName) {
		fields.put("&cd", screenName);
	}

	public synchronized void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<>(fields);
		sent.putAll(hit);
		hits.add(sent);
		Log.i("Tracker", "hit " + sent);
	}
}
