/*
 * Runs the input method. onCreate builds the shared helpers and starts a background version check.
 * onCreateInputView then wires keys, banners, search, suggestions and two tab hosts, and
 * onStartInputView reads the per-field settings. A key press enters through the listener onKey,
 * passes through the layout animator and returns to the package-level onKey, which switches
 * layouts, deletes, feeds the search field or composes a word in the editor. Composing state is
 * held in predicting and wordComposer. Suggestion refreshes and restarts are posted to the UI
 * handler, so onCreateInputView must run before any key or input start touches the views it
 * stores.
 */
package com.velnenor;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.velnenor.base.utils.GCUtils;
import com.velnenor.dictionaries.TextEntryState;
import com.velnenor.dictionaries.WordComposer;
import com.velnenor.keyboards.preview.AssetHelper;
import com.velnenor.keyboards.preview.GalleryAdapter;
import com.velnenor.keyboards.preview.GooglePlusButtonInit;
import com.velnenor.keyboards.preview.ImageGridAdapter;
import com.velnenor.keyboards.preview.KeyboardPreviewList;
import com.velnenor.keyboards.views.AnyKeyboardView;
import com.google.android.gms.analytics.Tracker;
import com.iconme.juventus.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The input method. It creates the keyboard's parts, joins them and types into the editor.
 */
public final class KeyboardService extends InputMethodService implements KeyboardView.OnKeyboardActionListener
{
	private static final String TAG = "KeyboardService";
	/**
	 * Characters that end a word: they are committed as plain text instead of being composed, and
	 * isCursorTouchingWord treats them as gaps. Space and newline count too.
	 */
	private static final String WORD_SEPARATORS = " \n.,;:!?()\"";
	static final String settingsExtraKey = "settings_from_keyboard";
	/**
	 * When true in preferences, onStartInputView hides the rate banner.
	 */
	static final String ratedPrefKey = "rated";
	/**
	 * When true in preferences, onStartInputView hides the like banner.
	 */
	static final String facebookLikedPrefKey = "facebook_liked";

	public static Tracker tracker;
	public static DisplayImageOptions displayOptions;
	static View rateView;
	static View facebookLikeView;
	/**
	 * Static so the static VersionCheck task can reach it; null until the first onCreateInputView.
	 */
	static View versionUpdateView;
	static boolean rateVisible;
	/**
	 * Outlives any one input view, so a check that finished before the view existed still shows
	 * the banner at the next onStartInputView.
	 */
	static boolean versionUpdateVisible;

	/**
	 * Must already be set when onCreateInputView makes its first findViewById call, because every
	 * view lookup there goes through it.
	 */
	AnyKeyboardView keyboardView;
	KeyboardView keys;
	Keyboard qwerty;
	Keyboard symbols;
	TabHost tabHost;
	LinearLayout suggestions;
	GridView emojiGrid;
	WebView browserView;
	EditText searchField;
	Spinner searchTypeSpinner;
	View searchResultsView;
	KeyboardPreviewList iconmePreviewList;
	GalleryAdapter galleryLoader;

	KeyboardUiHandler handler;
	LayoutSwitchAnimator layoutSwitchAnimator;
	WordComposer wordComposer;
	/**
	 * The word list of the suggestions; null until the next update loads it.
	 */
	ArrayList<String> words;
	/**
	 * True while a word is composing in the editor; abortComposing and pickSuggestion clear it.
	 */
	boolean predicting;
	/**
	 * Decided per field in onStartInputView.
	 */
	boolean predictionOn;
	boolean allowSuggestionsRestart;
	/**
	 * False from onFinishInputView until the next onStartInputView; allowSuggestionsRestart
	 * instead holds the user's setting.
	 */
	boolean currentlyAllowSuggestionRestart;
	/**
	 * Recorded for every key, shift and layout keys included.
	 */
	int lastKeyCode;

	@Override
	public void onCreate()
	{
		super.onCreate();
		handler = new KeyboardUiHandler(this);
		wordComposer = new WordComposer();
		layoutSwitchAnimator = new LayoutSwitchAnimator(this);
		tracker = new Tracker();
		// The loader is a process-wide singleton, so a second service creation must not init it
		// again.
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		// Images shown with these options are kept in the memory cache.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		// Stays 0 if the package info can't be read, so any positive published number then counts
		// as newer.
		int installed = 0;
		try
		{
			installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			logError("Cant read the installed version", e);
		}
		// A stored version_url preference overrides the URL from resources.
		String versionUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("version_url", getString(R.string.version_url));
		// Runs off the main thread; its result only sets the static banner flag and view.
		new VersionCheck(installed).execute(versionUrl);
	}

	@Override
	public View onCreateInputView()
	{
		// Inflation is tried up to three times, with a garbage collection between tries; a third
		// OutOfMemoryError propagates.
		GCUtils.performOperationWithMemRetry(new KeyboardViewInflater(this));
		keys = keyboardView.findViewById(R.id.keys);
		// Both layouts are built fresh for every input view, and the keys start on qwerty.
		qwerty = new Keyboard(this, R.xml.qwerty);
		symbols = new Keyboard(this, R.xml.symbols);
		keys.setKeyboard(qwerty);
		keys.setOnKeyboardActionListener(this);

		rateView = keyboardView.findViewById(R.id.rate);
		rateView.setOnClickListener(new RateClickListener(this));
		facebookLikeView = keyboardView.findViewById(R.id.like);
		facebookLikeView.setOnClickListener(new FacebookLikeClickListener(this));
		versionUpdateView = keyboardView.findViewById(R.id.version_update);
		versionUpdateView.setOnClickListener(new VersionUpdateClickListener(this));
		keyboardView.findViewById(R.id.settings).setOnClickListener(new SettingsClickListener(this));
		new GooglePlusButtonInit(this, keyboardView.findViewById(R.id.plus_one));

		searchField = keyboardView.findViewById(R.id.search_field);
		searchTypeSpinner = keyboardView.findViewById(R.id.search_type);
		searchResultsView = keyboardView.findViewById(R.id.search_results);
		browserView = keyboardView.findViewById(R.id.browser);
		keyboardView.findViewById(R.id.search).setOnClickListener(new BrowserSearchClickListener(this));
		keyboardView.findViewById(R.id.back).setOnClickListener(new BrowserClickListener(this));

		suggestions = keyboardView.findViewById(R.id.suggestions);
		emojiGrid = keyboardView.findViewById(R.id.emoji_grid);
		iconmePreviewList = new KeyboardPreviewList(this, keyboardView.findViewById(R.id.iconme_preview), this);
		galleryLoader = new GalleryAdapter(this);
		galleryLoader.setIme(this);
		((GridView) keyboardView.findViewById(R.id.gallery_grid)).setAdapter(galleryLoader);

		// The three arrays line up by index: tag, label text and content view of each main tab.
		// The emoji tab's tag is the same as the first emoji sub-tab's tag.
		final String[] tags = { "tab_google_images", "tab_suggest", "gridviewEmojiconPeople", "tab_gallery", "tab_iconme_keyboards" };
		final String[] names = { "Web", "Suggest", "Emoji", "Gallery", "Keyboards" };
		final int[] contents = { R.id.web_tab, R.id.suggestions, R.id.emoji_grid, R.id.gallery_grid, R.id.keyboards_tab };
		// Kept so the tab listener can recolour the labels.
		final TextView[] labels = new TextView[tags.length];
		tabHost = keyboardView.findViewById(R.id.tab_host);
		// A TabHost found by id, not hosted by a TabActivity, needs setup before any addTab.
		tabHost.setup();
		for (int i = 0; i < tags.length; i++)
		{
			labels[i] = new TextView(this);
			labels[i].setText(names[i]);
			labels[i].setGravity(Gravity.CENTER);
			tabHost.addTab(tabHost.newTabSpec(tags[i]).setIndicator(labels[i]).setContent(contents[i]));
		}
		final String[] emojiTags = { "gridviewEmojiconPeople", "emojis_iconme_tab_2_nature", "emojis_iconme_tab_3_objects", "emojis_iconme_tab_4_cars", "emojis_iconme_tab_5_punctuation" };
		final String[] emojiNames = { "People", "Nature", "Objects", "Cars", "Punctuation" };
		final TabHost emojiTabs = keyboardView.findViewById(R.id.emoji_tab_host);
		emojiTabs.setup();
		for (int i = 0; i < emojiTags.length; i++)
			emojiTabs.addTab(emojiTabs.newTabSpec(emojiTags[i]).setIndicator(emojiNames[i]).setContent(R.id.emoji_category));

		final Resources res = getResources();
		// One listener serves both tab hosts; it gets the five labels and three colours.
		final TabChangeListener tabListener = new TabChangeListener(this, labels[0], res.getColor(R.color.tab_text), labels[1], labels[2],
				res.getColor(R.color.tab_normal), labels[3], labels[4], res.getColor(R.color.tab_highlight), emojiTabs);
		tabHost.setOnTabChangedListener(tabListener);
		emojiTabs.setOnTabChangedListener(tabListener);
		tabHost.setCurrentTabByTag("tab_suggest");
		return keyboardView;
	}

	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting)
	{
		super.onStartInputView(attribute, restarting);
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Example: a number field fails the class test and gets no suggestions whatever the
		// setting, while a text field with show_suggestions never set gets them, since the default
		// is true.
		predictionOn = (attribute.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT && sp.getBoolean("show_suggestions", true);
		allowSuggestionsRestart = sp.getBoolean("restart_suggestions", true);
		currentlyAllowSuggestionRestart = true;
		// Also read by code outside this method, so it is kept in a static field.
		rateVisible = !sp.getBoolean(ratedPrefKey, false);
		rateView.setVisibility(rateVisible ? View.VISIBLE : View.GONE);
		facebookLikeView.setVisibility(sp.getBoolean(facebookLikedPrefKey, false) ? View.GONE : View.VISIBLE);
		// Takes the flag VersionCheck left, since the check may have ended before this view
		// existed.
		versionUpdateView.setVisibility(versionUpdateVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFinishInputView(boolean finishingInput)
	{
		super.onFinishInputView(finishingInput);
		// Restarts are blocked until the next onStartInputView turns them back on.
		currentlyAllowSuggestionRestart = false;
		handler.sendEmptyMessage(R.id.keyboard_ui_handler_MSG_CLOSE_DICTIONARIES);
	}

	/**
	 * A cursor that moves inside the composing word moves the composer's cursor; anywhere else it
	 * ends the word and asks for a restart on the word it now touches.
	 */
	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd)
	{
		super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
		// Example: composing from offset 10 to 15 and a cursor landing at 12 gives composer cursor
		// 2; a cursor at 16, or any selection with start and end apart, ends the word.
		if (predicting && newSelStart == newSelEnd && newSelStart >= candidatesStart && newSelStart <= candidatesEnd)
		{
			wordComposer.setCursorPosition(newSelStart - candidatesStart);
			return;
		}
		abortComposing(true, getCurrentInputConnection());
		// Removing first means several quick cursor moves leave only one pending restart.
		handler.removeMessages(R.id.keyboard_ui_handler_MSG_RESTART_NEW_WORD_SUGGESTIONS);
		handler.sendEmptyMessage(R.id.keyboard_ui_handler_MSG_RESTART_NEW_WORD_SUGGESTIONS);
	}

	/**
	 * Layout-switch keys slide, the others fade; the animator delivers the key to the other onKey.
	 */
	@Override
	public void onKey(int primaryCode, int[] keyCodes)
	{
		// -99 is the key that brings back the qwerty layout in the package-level onKey, so it
		// slides the other way.
		layoutSwitchAnimator.animateKey(primaryCode == Keyboard.KEYCODE_MODE_CHANGE ? LayoutConstants.SLIDE_LEFT
				: primaryCode == -99 ? LayoutConstants.SLIDE_RIGHT : LayoutConstants.FADE, primaryCode);
	}

	/**
	 * Does the key. While the web tab shows, characters and delete go to the search field.
	 */
	void onKey(int primaryCode, Keyboard.Key key, int multiTapIndex, int[] nearByKeyCodes, boolean fromUI)
	{
		final InputConnection ic = getCurrentInputConnection();
		// Checked on every key, so switching tabs takes effect at once.
		final boolean searching = "tab_google_images".equals(tabHost.getCurrentTabTag());
		// Set before the switch, so shift and layout keys are recorded too.
		lastKeyCode = primaryCode;
		switch (primaryCode)
		{
		case Keyboard.KEYCODE_SHIFT:
			// Shift covers one character: it is cleared again after the next character is typed.
			keys.setShifted(!keys.isShifted());
			return;
		case Keyboard.KEYCODE_MODE_CHANGE:
			keys.setKeyboard(symbols);
			return;
		case -99:
			keys.setKeyboard(qwerty);
			return;
		case Keyboard.KEYCODE_DELETE:
			if (searching)
			{
				final Editable text = searchField.getText();
				// With an empty search field, delete does nothing.
				if (text.length() > 0)
					text.delete(text.length() - 1, text.length());
			}
			else
			{
				// The word ends first, so its last character is removed from the editor while the
				// composer is not shortened.
				abortComposing(false, ic);
				ic.deleteSurroundingText(1, 0);
			}
			return;
		}
		// The key code is taken as one UTF-16 char.
		char c = (char) primaryCode;
		if (keys.isShifted())
		{
			c = Character.toUpperCase(c);
			keys.setShifted(false);
		}
		if (searching)
		{
			searchField.append(String.valueOf(c));
		}
		else if (isWordSeparator(c))
		{
			// A separator goes through onText, which also ends any composing word before
			// committing it.
			onText(String.valueOf(c));
			TextEntryState.typedCharacter(c, true);
		}
		else
		{
			if (!predicting)
				wordComposer.setFirstCharCapitalized(Character.isUpperCase(c));
			predicting = true;
			wordComposer.add(c, nearByKeyCodes);
			// The whole word is re-set as composing text on every key, with the cursor placed
			// after it.
			ic.setComposingText(wordComposer.getTypedWord(), 1);
			TextEntryState.typedCharacter(c, false);
			// Each key cancels the pending update and posts a new one 100 ms later, so fast typing
			// redraws only once it pauses.
			postUpdateSuggestions(100);
		}
	}

	@Override
	public void onText(CharSequence text)
	{
		final InputConnection ic = getCurrentInputConnection();
		// Composing ends without hiding suggestions, so the typed word stays in the editor ahead
		// of the new text.
		abortComposing(false, ic);
		ic.commitText(text, 1);
	}

	@Override public void onPress(int primaryCode) {}
	@Override public void onRelease(int primaryCode) {}
	@Override public void swipeLeft() {}
	@Override public void swipeRight() {}
	@Override public void swipeDown() {}
	@Override public void swipeUp() {}

	/**
	 * Ends the composing word, leaving its text in the editor.
	 */
	void abortComposing(boolean hideSuggestions, InputConnection ic)
	{
		if (predicting)
		{
			predicting = false;
			// Only a composing word is finished; its text stays as typed.
			ic.finishComposingText();
		}
		// Reset runs even when not predicting, so the composer cursor always returns to 0.
		wordComposer.reset();
		if (hideSuggestions)
			suggestions.removeAllViews();
	}

	boolean isWordSeparator(int code)
	{
		// indexOf takes an int code; any code not in the list, letters and digits included, is a
		// word character.
		return WORD_SEPARATORS.indexOf(code) >= 0;
	}

	boolean isCursorTouchingWord()
	{
		final InputConnection ic = getCurrentInputConnection();
		final CharSequence before = ic.getTextBeforeCursor(1, 0);
		final CharSequence after = ic.getTextAfterCursor(1, 0);
		// Example: with "ab|c" both sides are word characters, giving true; with "a |." a space
		// and a dot surround the cursor, giving false. An empty side at either end of the field
		// counts as not touching.
		return (!TextUtils.isEmpty(before) && !isWordSeparator(before.charAt(0)))
				|| (!TextUtils.isEmpty(after) && !isWordSeparator(after.charAt(0)));
	}

	static int getCursorPosition(InputConnection ic)
	{
		final ExtractedText text = ic.getExtractedText(new ExtractedTextRequest(), 0);
		// selectionStart is relative to the extracted text, so startOffset 100 and selectionStart
		// 5 give 105. When no text can be extracted the result is 0.
		return text == null ? 0 : text.startOffset + text.selectionStart;
	}

	void postUpdateSuggestions(int delay)
	{
		// Only one update is ever pending: any earlier one is dropped before the new one is
		// posted.
		handler.removeMessages(R.id.keyboard_ui_handler_MSG_UPDATE_SUGGESTIONS);
		handler.sendEmptyMessageDelayed(R.id.keyboard_ui_handler_MSG_UPDATE_SUGGESTIONS, delay);
	}

	void closeDictionaries()
	{
		// performUpdateSuggestions reads the list again the next time it runs.
		words = null;
	}

	/**
	 * Shows the typed word and up to three listed words that start with it.
	 */
	void performUpdateSuggestions()
	{
		// Cleared first, so stopped prediction leaves no stale words on screen.
		suggestions.removeAllViews();
		if (!predicting || !predictionOn)
			return;
		if (words == null)
		{
			words = new ArrayList<String>();
			// The raw resource is split on whitespace; each token is one entry, kept in file
			// order.
			final Scanner in = new Scanner(getResources().openRawResource(R.raw.words));
			while (in.hasNext())
				words.add(in.next());
			in.close();
		}
		final String typed = wordComposer.getTypedWord();
		// Entries are compared as stored against the lowercased typed word.
		final String prefix = typed.toLowerCase();
		// The typed word always comes first, exactly as typed.
		addSuggestion(typed);
		// Stops at the third match, so the order of the list decides which three are shown.
		for (int i = 0, shown = 0; i < words.size() && shown < 3; i++)
		{
			final String word = words.get(i);
			// Example: typed "Ca" gives prefix "ca"; "cat" and "car" match, while "ca" is skipped
			// because it equals the prefix.
			if (!word.startsWith(prefix) || word.equals(prefix))
				continue;
			// When the word began with a capital, the match's first letter is raised: "cat"
			// becomes "Cat".
			addSuggestion(wordComposer.isFirstCharCapitalized() ? Character.toUpperCase(word.charAt(0)) + word.substring(1) : word);
			shown++;
		}
	}

	private void addSuggestion(final String word)
	{
		final TextView view = new TextView(this);
		view.setText(word);
		// Padding is in raw pixels, not dp.
		view.setPadding(16, 8, 16, 8);
		view.setOnClickListener(v -> pickSuggestion(word));
		suggestions.addView(view);
	}

	/**
	 * Commits the word in place of the composing one, then a space.
	 */
	void pickSuggestion(String word)
	{
		final InputConnection ic = getCurrentInputConnection();
		predicting = false;
		wordComposer.reset();
		// Committing while a word is composing replaces the composing region, so the picked word
		// takes the place of what was typed.
		ic.commitText(word, 1);
		ic.commitText(" ", 1);
		suggestions.removeAllViews();
	}

	void setEmojiCategory(int category)
	{
		// Zero and negative categories leave the grid as it is; category n reads its images from
		// assets under emoji/n.
		if (category > 0)
			emojiGrid.setAdapter(new ImageGridAdapter(new AssetHelper(this, "emoji/" + category), "emoji" + category, this));
	}

	boolean isGalleryBlocked()
	{
		// From Android 13 on, image access is granted through READ_MEDIA_IMAGES; earlier versions
		// use the storage read permission.
		return checkSelfPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
				: Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
	}

	void closeKeyboard()
	{
		requestHideSelf(0);
	}

	public static void logError(String text, Throwable e)
	{
		Log.e(TAG, text, e);
	}

	/**
	 * Reads the newest version number at the version URL; a number above the installed version
	 * shows the update banner.
	 */
	static final class VersionCheck extends AsyncTask<String, Void, Boolean>
	{
		final int installed;

		VersionCheck(int installed)
		{
			this.installed = installed;
		}

		@Override
		protected Boolean doInBackground(String... url)
		{
			// Reads only the first integer of the response.
			try (Scanner in = new Scanner(new URL(url[0]).openStream()))
			{
				return in.nextInt() > installed;
			}
			catch (Exception e)
			{
				logError("Cant check the version", e);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean newer)
		{
			// Runs on the main thread. The flag is stored even before the view exists, so
			// onStartInputView can apply it.
			versionUpdateVisible = newer;
			// Null until the first input view is created.
			if (versionUpdateView != null)
				versionUpdateView.setVisibility(newer ? View.VISIBLE : View.GONE);
		}
	}
}
