/*
 * Exists only to hand the configured page url and id to SocialLinks.open; it then closes without
 * showing anything.
 */
package com.velnenor.keyboards.preview;

import android.app.Activity;
import android.os.Bundle;

import com.velnenor.ui.settings.SocialLinks;
import com.iconme.juventus.R;

/**
 * Opens this app's social page and finishes.
 */
public final class MyFacebookLikeActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SocialLinks.open(this, getString(R.string.facebook_url), getString(R.string.facebook_id));
		finish();
	}
}
