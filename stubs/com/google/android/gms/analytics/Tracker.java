// Stand-in for Google Play services' analytics Tracker, which no registry here serves:
// a hit is written to the log instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker
{
	public void send(Map<String, String> hit)
	{
		// Only logs the hit map's text under tag Tracker; the library's Tracker sends the hit to
		// Google Analytics.
		Log.i("Tracker", hit.toString());
	}
}
