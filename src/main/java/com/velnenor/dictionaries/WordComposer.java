/*
 * Holds the composing word in a buffer with an insertion point that KeyboardService moves as the
 * cursor moves; reset clears the word, the point and the capital flag together.
 */
package com.velnenor.dictionaries;

/**
 * The word being composed, with the cursor's place inside it.
 */
public final class WordComposer
{
	private final StringBuilder typedWord = new StringBuilder();
	private int cursorPosition = 0;
	private boolean firstCharCapitalized = false;

	public void reset()
	{
		typedWord.setLength(0);
		cursorPosition = 0;
		firstCharCapitalized = false;
	}

	public void setFirstCharCapitalized(boolean capitalized)
	{
		firstCharCapitalized = capitalized;
	}

	public boolean isFirstCharCapitalized()
	{
		return firstCharCapitalized;
	}

	/**
	 * Inserts the primary code at the cursor; codes are the keys near it.
	 */
	public void add(int primaryCode, int[] codes)
	{
		// Inserts at the point and advances it: "cat" with point 1 and 'h' gives "chat" and point
		// 2.
		typedWord.insert(cursorPosition++, (char) primaryCode);
	}

	public void setCursorPosition(int position)
	{
		// The position must lie between 0 and the word's length, or the next add throws.
		cursorPosition = position;
	}

	public String getTypedWord()
	{
		return typedWord.toString();
	}
}
