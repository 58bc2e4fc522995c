/*
 * Keeps the running application in a static field from onCreate on, so code without a context can
 * reach it, and reads keyboard settings from the default shared preferences.
 */
package com.menny.android.iconmekeyboard;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velnenor.KeyboardMode;

/**
 * The keyboard's application; it also serves the settings that the keyboard reads.
 */
public final class AnyApplication extends Application
{
	/**
	 * Null until onCreate has run.
	 */
	private static AnyApplication config;

	@Override
	public void onCreate()
	{
		super.onCreate();
		config = this;
	}

	public static AnyApplication getConfig()
	{
		return config;
	}

	public void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener)
	{
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(listener);
	}

	public KeyboardMode getKeyboardMode()
	{
		// With nothing stored the mode is Full; a stored name that matches no constant makes
		// valueOf throw IllegalArgumentException.
		return KeyboardMode.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getString("keyboard_mode", KeyboardMode.Full.name()));
	}
}
