/*
 * Shows the settings screen built from the prefs XML; the values are stored in the default shared
 * preferences that the keyboard reads.
 */
package com.velnenor.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.iconme.juventus.R;

/**
 * Keyboard mode, show suggestions and restart suggestions on cursor move.
 */
public final class MainSettingsActivity extends PreferenceActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
	}
}
