/*
 * A pass-through activity: it launches the intent stored by GooglePlusButtonInit and closes itself
 * at once.
 */
package com.velnenor.keyboards.preview;

import android.app.Activity;
import android.os.Bundle;

/**
 * Starts the pending +1 intent and finishes.
 */
public final class GooglePlusButtonActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startActivity(GooglePlusButtonInit.pendingIntent);
		finish();
	}
}
