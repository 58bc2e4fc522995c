/*
 * Handles a Google +1 button click in three steps: it logs an analytics event, stores the click's
 * intent in a static field of GooglePlusButtonInit, and launches GooglePlusButtonActivity in a new
 * task from the host context.
 */
package com.velnenor.keyboards.preview;

import android.content.Intent;

import com.velnenor.KeyboardService;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.plus.PlusOneButton.OnPlusOneClickListener;

final class PlusOneClickListener implements OnPlusOneClickListener
{
	final GooglePlusButtonInit host;

	PlusOneClickListener(GooglePlusButtonInit host) {
		this.host = host;
	}

	public final void onPlusOneClick(Intent intent)
	{
		// A null intent ends the click before any event is logged or any activity starts.
		if (intent == null) {
			return;
		}

		if (KeyboardService.tracker != null) {
			KeyboardService.tracker.send(new EventBuilder()
				.setCategory("GooglePlus")
				.setAction("GooglePlus")
				.setLabel("GooglePlus 235")
				.build());
		}

		// Stored before startActivity so the intent is in place when the new activity launches; a
		// later click overwrites it.
		GooglePlusButtonInit.pendingIntent = intent;

		Intent gpbIntent = new Intent(host.getApplicationContext(), GooglePlusButtonActivity.class);
		gpbIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		host.startActivity(gpbIntent);
	}
}
