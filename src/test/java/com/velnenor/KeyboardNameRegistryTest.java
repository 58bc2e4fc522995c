/*
 * Checks KeyboardNameRegistry's keyboardNames map and its static getPreferenceAsString helper.
 */
package com.velnenor;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardNameRegistryTest
{
	@Test
	public void namesIdsExactlyAndKeepsCloseIdsApart()
	{
		KeyboardNameRegistry registry = new KeyboardNameRegistry();
		// Keys match as exact strings. Two ids that differ only in their last two digits map to
		// different names, and a lower-cased key finds nothing, so lookups are case-sensitive.
		assertEquals("RegularMicBtm", registry.keyboardNames.get("09f8f280-dee2-11e0-9572-0800200c9a66"));
		assertEquals("RegularNoMicBtm", registry.keyboardNames.get("09f8f280-dee2-11e0-9572-0800200c9a55"));
		assertEquals("BlackGlowTheme", registry.keyboardNames.get("EC93C810-4FC5-4FC3-8CE4-1CDA44680A0D"));
		assertEquals(null, registry.keyboardNames.get("ec93c810-4fc5-4fc3-8ce4-1cda44680a0d"));
	}

	@Test
	public void readsEveryStoredTypeAsStringAndAbsentAsUnknown()
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Stores one value of each SharedPreferences type. The helper turns each into its string
		// form, e.g. 1.5f into "1.5", and returns "unknown" for an absent key.
		sp.edit().putString("s", "text").putBoolean("b", true).putInt("i", 7).putLong("l", 8L).putFloat("f", 1.5f).commit();
		assertEquals("text", KeyboardNameRegistry.getPreferenceAsString(sp, "s"));
		assertEquals("true", KeyboardNameRegistry.getPreferenceAsString(sp, "b"));
		assertEquals("7", KeyboardNameRegistry.getPreferenceAsString(sp, "i"));
		assertEquals("8", KeyboardNameRegistry.getPreferenceAsString(sp, "l"));
		assertEquals("1.5", KeyboardNameRegistry.getPreferenceAsString(sp, "f"));
		assertEquals("unknown", KeyboardNameRegistry.getPreferenceAsString(sp, "absent"));
	}
}
