/*
 * Holds a lookup from keyboard add-on identifiers (themes, top and bottom rows, the extension
 * keyboard and language keyboards) to readable names, filled once in the constructor. It also has
 * a helper that reads a preference of unknown type as text. The map is public and mutable, so
 * callers may read or change it directly.
 */
package com.velnenor;

import android.content.SharedPreferences;

import java.util.HashMap;

public final class KeyboardNameRegistry 
{
	long timestamp = 0L;
	/**
	 * Keys are compared exactly, so upper-case and lower-case identifiers are distinct keys, and
	 * an identifier not listed gives null from get.
	 */
	public HashMap<String, String> keyboardNames = new HashMap<String, String>();
	
	public KeyboardNameRegistry()
	{
		//Themes
		keyboardNames.put("3468e270-7a77-4c2d-908e-1190948a2204", "StandardTheme");
		keyboardNames.put("ac8ea510-ca66-11e1-9b23-0800200c9a66", "LeanDarkTheme");
		keyboardNames.put("79809d30-2919-4ae6-a9ec-94fd4bb6bd92", "LightTheme");
		keyboardNames.put("55d9797c-850c-40a8-9a5d-7467b55bd537", "GrayTheme");
		keyboardNames.put("EC93C810-4FC5-4FC3-8CE4-1CDA44680A0D", "BlackGlowTheme");
		keyboardNames.put("28860f10-cf16-11e1-9b23-0800200c9a66", "LeanDark2Theme");
		
		//Addons
		keyboardNames.put("82910c70-ded1-11e0-9572-0800200c9a66", "NoTop");
		keyboardNames.put("5d945f40-ded5-11e0-9572-0800200c9a66", "SmallKeysTop");
		keyboardNames.put("642e9690-ded5-11e0-9572-0800200c9a66", "RegularKeysTop");
		keyboardNames.put("1fae0220-ded6-11e0-9572-0800200c9a66", "NumbersTop");
		keyboardNames.put("69520BA1-7EB1-424B-B5C5-C3C4857E53FE", "AlternateNumbersTop");
		keyboardNames.put("E797771E-F8CF-4684-96CB-3546A54A7A10", "NavigationTop");
		keyboardNames.put("09f8f280-dee2-11e0-9572-0800200c9a66", "RegularMicBtm");
		keyboardNames.put("09f8f280-dee2-11e0-9572-0800200c9a55", "RegularNoMicBtm");
		keyboardNames.put("3659b9e0-dee2-11e0-9572-0800200c9a66", "IPhoneMicBtm");
		keyboardNames.put("3659b9e0-dee2-11e0-9572-0800200c9a55", "IPhoneNoMicBtm");
		keyboardNames.put("3DFFC2AD-8BC8-47F3-962A-918156AD8DD0", "AltMicBtm");
		keyboardNames.put("59295DFF-4A34-4DC9-86E1-8844F56F6858", "AltNoMicBtm");
		keyboardNames.put("d8657c90-d910-11e2-a28f-0800200c9a66", "NewGenBtm");

		
		keyboardNames.put("6f1ecea0-dee2-11e0-9572-0800200c9a66", "ExtKeyboardNumSym");
		
		//Keyboards
		keyboardNames.put("keyboard_c7535083-4fe6-49dc-81aa-c5438a1a343a", "EnglishQwerty");
		keyboardNames.put("keyboard_12335055-4aa6-49dc-8456-c7d38a1a5123", "English16keys");
		keyboardNames.put("keyboard_34CC76A3-91B3-4204-BB1B-421BA8FC8430", "EnglishQwerty2Lang");
		keyboardNames.put("keyboard_5a1b25da-c17d-4be1-ad8e-3e24333341ec", "German");
		keyboardNames.put("keyboard_141e77eb-bbe9-4e04-b1cc-8b6fd99a5f09", "Arabic");
		keyboardNames.put("keyboard_362b0871-f09a-411b-9a2a-3eb6034a18ea", "French1");
		keyboardNames.put("keyboard_f6599b5b-df00-4ea8-a958-61b0217ef917", "French2");
		keyboardNames.put("keyboard_ef16b5bc-a376-434c-ba18-878751b26fd5", "FrenchCanadian");
		keyboardNames.put("keyboard_c3e88d57-046d-40ed-b5da-4c1020472cfb", "Russian1");
		keyboardNames.put("keyboard_203ac227-a166-4732-8c17-dc525cac00c1", "Russian2");
		keyboardNames.put("keyboard_4c99178a-9a80-4218-8b13-f05f474c7f5e", "Portuguese");
		keyboardNames.put("keyboard_72e14a07-6ab1-4d33-b226-288a16fe3308", "Spanish");
		keyboardNames.put("keyboard_43a7afed-5a4d-4597-8eea-cc0ad76cea53", "Catalan");
		keyboardNames.put("keyboard_e9d5ece2-48b4-48e0-8e14-41dcdfac093d", "Italian");
		keyboardNames.put("keyboard_b078a198-dfaf-48bc-a30c-426abed41514", "Ukranian");
		keyboardNames.put("keyboard_8dd7b7fa-91c7-4be1-9b9c-cdfee1b34a47", "Swedish/Finish");
		keyboardNames.put("keyboard_595f7064-e9d8-40cc-9348-78ea065aff53", "Swedish2");
		// This key is not in the prefix-plus-identifier form of the others, so lookups must use it
		// exactly as written.
		keyboardNames.put("keyboard_best_hebrew", "HebrewLang");
	}
	
	/**
	 * Tries each getter in turn (string, boolean, int, long, float) and returns the first that
	 * does not throw ClassCastException. An absent key does not throw, so it yields "unknown" from
	 * the first try. Example: for a key stored as int 7, the string and boolean reads throw and
	 * the int read returns "7".
	 */
	public static String getPreferenceAsString(final SharedPreferences sp, final String key)
	{
		try
		{
			return sp.getString(key, "unknown");
		}
		catch (ClassCastException e)
		{	
		}
		try
		{
			return sp.getBoolean(key, false)?"true":"false";
		}
		catch (ClassCastException e)
		{	
		}
		try
		{
			return String.valueOf(sp.getInt(key, 0));
		}
		catch (ClassCastException e)
		{	
		}
		try
		{
			return String.valueOf(sp.getLong(key, 0L));
		}
		catch (ClassCastException e)
		{	
		}
		try
		{
			// The long 0 default widens to float 0.
			return String.valueOf(sp.getFloat(key, 0L));
		}
		catch (ClassCastException e)
		{	
		}
		
		// Reached only when all five reads throw, as for a stored string set.
		return null;
	}
}
