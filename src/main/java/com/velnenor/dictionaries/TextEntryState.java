/*
 * A static flag updated on every typed character: separators clear it and all other characters set
 * it.
 */
package com.velnenor.dictionaries;

/**
 * Whether the user is inside a word or just typed a separator.
 */
public final class TextEntryState
{
	public static boolean inWord = false;

	public static void typedCharacter(char c, boolean isSeparator)
	{
		inWord = !isSeparator;
	}
}
