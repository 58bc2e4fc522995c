/*
 * Acts as the system side of an input method under Robolectric, both for the other tests and as a
 * runnable demo. start() builds a fresh KeyboardService and an activity holding an Editor, wires
 * the editor's input connection into the service, adds the service's input view below the editor
 * and drains the main looper. type() and tap() then feed key codes to the listener of the
 * service's KeyboardView. The fields stay null until start() sets them.
 */
package com.velnenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays Android's part: starts the keyboard service for an editor in an activity, shows the
 * keyboard there and taps its keys. Run: mvn -q test -Dtest=KeyboardHost -Dkeys="Hi there"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardHost
{
	KeyboardService service;
	Editor editor;
	View keyboard;

	/**
	 * An editor that reports selection and composing changes to the keyboard once each batch
	 * edit ends, as Android does.
	 */
	static final class Editor extends EditText
	{
		/**
		 * Null until start() finishes wiring; report() does nothing while it is null, so setup
		 * edits are never reported.
		 */
		KeyboardService ime;
		boolean inBatch;
		/**
		 * Last reported selection start, selection end, composing start and composing end. -1
		 * means no composing span, as BaseInputConnection's getters return.
		 */
		int[] last = { 0, 0, -1, -1 };

		Editor(Context context)
		{
			super(context);
		}

		@Override
		protected void onSelectionChanged(int start, int end)
		{
			// Inside a batch, selection changes are held back; onEndBatchEdit reports the final
			// state once.
			if (!inBatch)
				report();
		}

		@Override
		public void onBeginBatchEdit()
		{
			inBatch = true;
		}

		@Override
		public void onEndBatchEdit()
		{
			inBatch = false;
			report();
		}

		void report()
		{
			int[] now = { getSelectionStart(), getSelectionEnd(),
					BaseInputConnection.getComposingSpanStart(getText()), BaseInputConnection.getComposingSpanEnd(getText()) };
			// Skips a report that changes nothing, so several edits ending in the same state reach
			// the service once. The old values passed are the last reported ones, not those of the
			// previous single edit.
			if (ime == null || java.util.Arrays.equals(now, last))
				return;
			int[] old = last;
			last = now;
			// Arguments in onUpdateSelection's order: old selection, new selection, then the
			// composing (candidates) span.
			ime.onUpdateSelection(old[0], old[1], now[0], now[1], now[2], now[3]);
		}
	}

	KeyboardHost start()
	{
		// ImageLoader is a process-wide singleton; destroying it means each start finds it
		// uninitialised, as on a fresh launch.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
		service = Robolectric.setupService(KeyboardService.class);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		editor = new Editor(activity);
		root.addView(editor);
		activity.setContentView(root);
		editor.requestFocus();
		EditorInfo info = new EditorInfo();
		info.inputType = InputType.TYPE_CLASS_TEXT;
		info.packageName = activity.getPackageName();
		((InputMethod) service.onCreateInputMethodInterface()).startInput(editor.onCreateInputConnection(info), info);
		// The input view is created after input has started and placed below the editor, then
		// onStartInputView runs, in that order.
		keyboard = service.onCreateInputView();
		root.addView(keyboard);
		service.onStartInputView(info, false);
		// Set last, so only edits made after start() reach the service.
		editor.ime = service;
		idle();
		return this;
	}

	static void idle()
	{
		// Runs every main-looper task due within the next second of fake clock, which covers
		// posted work and short animations.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Taps a key through the key view's listener.
	 */
	void tap(int code) throws Exception
	{
		// The listener getter is not public, so reflection reaches it; the tap goes straight to
		// the listener and skips touch handling.
		Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		listener.setAccessible(true);
		((KeyboardView.OnKeyboardActionListener) listener.invoke(service.keys)).onKey(code, new int[] { code });
	}

	void type(String keys) throws Exception
	{
		for (char c : keys.toCharArray())
		{
			// An upper-case letter first taps -1, Keyboard's shift code, then taps the lower-case
			// letter's code.
			if (Character.isUpperCase(c))
				tap(-1);
			tap(c == '\n' ? 10 : Character.toLowerCase(c));
			idle();
		}
	}

	/**
	 * The suggestions' words, each after a space.
	 */
	String shownSuggestions()
	{
		// Each word gets a leading space, so the suggestions The, That and They after typing Th
		// read " Th The That They".
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < service.suggestions.getChildCount(); i++)
			shown.append(' ').append(((android.widget.TextView) service.suggestions.getChildAt(i)).getText());
		return shown.toString();
	}

	@Test
	public void run() throws Exception
	{
		// The keys system property picks what to type; without it the default text is used.
		start().type(System.getProperty("keys", "Hi there"));
		System.out.println("editor: " + editor.getText());
		System.out.println("tab: " + service.tabHost.getCurrentTabTag());
		System.out.println("suggestions:" + shownSuggestions());
		// Compares by identity with the service's symbols keyboard.
		System.out.println("keys: " + (service.keys.getKeyboard() == service.symbols ? "symbols" : "letters"));
		Bitmap picture = Bitmap.createBitmap(keyboard.getWidth(), keyboard.getHeight(), Bitmap.Config.ARGB_8888);
		keyboard.draw(new Canvas(picture));
		// The path is relative to the working directory, which is the project root under Maven.
		try (FileOutputStream out = new FileOutputStream("target/keyboard.png"))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/keyboard.png");
	}
}
