/*
 * Checks typing through KeyboardHost: composing spans, cursor moves that restart composing on a
 * word, and the suggestion strip. It also checks switching between letter and symbol layouts in
 * Full and Lite modes. state() packs composing start-end, cursor and text into one string, so each
 * step is one assertion; -1--1 means no composing span.
 */
package com.velnenor;

import static com.velnenor.KeyboardHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.preference.PreferenceManager;
import android.text.Editable;
import android.view.inputmethod.BaseInputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypingTest
{
	final KeyboardHost host = new KeyboardHost();

	/** The composing span, the cursor and the text, e.g. "4-7|5 foo bar ". */
	String state()
	{
		Editable text = host.editor.getText();
		return BaseInputConnection.getComposingSpanStart(text) + "-" + BaseInputConnection.getComposingSpanEnd(text)
				+ "|" + host.editor.getSelectionStart() + " " + text;
	}

	void setPreference(String key, Object value)
	{
		android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		(value instanceof String ? editor.putString(key, (String) value) : editor.putBoolean(key, (Boolean) value)).commit();
	}

	@Test
	public void typesComposesCommitsAndDeletes() throws Exception
	{
		host.start().type("Hi the");
		// After typing Hi the, the word the (3 to 6) is still composing with the cursor at 6, and
		// typing has switched to the suggestions tab.
		assertEquals("3-6|6 Hi the", state());
		assertEquals("tab_suggest", host.service.tabHost.getCurrentTabTag());
		host.tap(-5);
		idle();
		assertEquals("Hi th", host.editor.getText().toString());
		host.type(".\n");
		// The period and the newline end composing, so the span is gone and the text is committed.
		assertEquals("-1--1|7 Hi th.\n", state());
	}

	@Test
	public void cursorOntoWordRestartsComposingThere() throws Exception
	{
		host.start().editor.setText("foo bar ");
		host.editor.setSelection(5);
		idle();
		// Cursor 5 inside bar makes 4-7 compose; cursor 8 after the trailing space composes
		// nothing; cursor 3 at the end of foo composes 0-3.
		assertEquals("4-7|5 foo bar ", state());
		host.editor.setSelection(8);
		idle();
		assertEquals("-1--1|8 foo bar ", state());
		host.editor.setSelection(3);
		idle();
		assertEquals("0-3|3 foo bar ", state());
	}

	@Test
	public void noRestartWhenItsPreferenceIsOff() throws Exception
	{
		setPreference("restart_suggestions", false);
		host.start().editor.setText("foo bar ");
		host.editor.setSelection(5);
		idle();
		// With the preference off, a cursor inside a word starts no composing.
		assertEquals("-1--1|5 foo bar ", state());
	}

	@Test
	public void suggestionsOfferListedWordsAndCommitTheTappedOne() throws Exception
	{
		host.start().type("Th");
		// The typed word comes first, then listed words that start with it.
		assertEquals(" Th The That They", host.shownSuggestions());
		host.service.suggestions.getChildAt(2).performClick();
		idle();
		// Child 2 is That, which is committed with a trailing space, leaving the cursor at 5.
		assertEquals("-1--1|5 That ", state());

		host.service.onFinishInputView(true);
		idle();
		// Finishing the input view drops the word list, and the next key loads it again.
		assertNull(host.service.words);
		host.type("a");
		assertNotNull(host.service.words);
	}

	@Test
	public void fullModeSwitchesLayoutBetweenItsAnimations() throws Exception
	{
		// -2 switches to symbols. In Full mode an animation starts, and the layout changes only
		// after the looper runs it, so right after the tap qwerty is still set.
		host.start().tap(-2);
		assertNotNull(host.keyboard.getAnimation());
		assertSame(host.service.qwerty, host.service.keys.getKeyboard());
		idle();
		assertSame(host.service.symbols, host.service.keys.getKeyboard());
		// -99 switches back to letters, again after the animation.
		host.tap(-99);
		idle();
		assertSame(host.service.qwerty, host.service.keys.getKeyboard());
	}

	@Test
	public void liteModeSwitchesAtOnceAndFullLoadsTheAnimationsAgain() throws Exception
	{
		host.start();
		// The mode preference changed after start() is read when the key is tapped.
		setPreference("keyboard_mode", "Lite");
		host.tap(-2);
		assertNull(host.keyboard.getAnimation());
		assertSame(host.service.symbols, host.service.keys.getKeyboard());
		setPreference("keyboard_mode", "Full");
		host.tap(-99);
		assertNotNull(host.keyboard.getAnimation());
		// Back in Full mode the switch animates again, so right after -99 the layout is not yet
		// qwerty.
		assertNotSame(host.service.qwerty, host.service.keys.getKeyboard());
	}
}
