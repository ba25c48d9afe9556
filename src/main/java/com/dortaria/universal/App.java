/*
 * Keeps one analytics tracker per App instance. getDefaultTracker builds it on first call from the
 * tracking id resource, and synchronized stops two threads from each building one.
 */
package com.dortaria.universal;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class App extends Application {
	private Tracker mTracker;

	/**
	 * The app's one analytics tracker, made on first use.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.analytics_tracking_id));
		}
		return mTracker;
	}
}
