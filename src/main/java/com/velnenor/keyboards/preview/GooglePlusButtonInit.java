/*
 * Wraps the keyboard service as a context so the +1 button can be set up with a store URL read
 * from the app's resources and a click listener bound to this wrapper.
 */
package com.velnenor.keyboards.preview;

import android.content.ContextWrapper;
import android.content.Intent;

import com.velnenor.KeyboardService;
import com.google.android.gms.plus.PlusOneButton;
import com.iconme.juventus.R;

/**
 * Initialises the +1 button with this app's store page.
 */
public final class GooglePlusButtonInit extends ContextWrapper
{
	/**
	 * The +1 intent that GooglePlusButtonActivity starts.
	 */
	static Intent pendingIntent;

	public GooglePlusButtonInit(KeyboardService service, PlusOneButton button)
	{
		// The wrapper must be based on the service before getString can run.
		super(service);
		button.initialize(getString(R.string.marketUrl2), new PlusOneClickListener(this));
	}
}
