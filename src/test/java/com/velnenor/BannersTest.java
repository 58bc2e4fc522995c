/*
 * Drives the keyboard's banner buttons (rate, like, version update, settings and +1) through
 * KeyboardHost. For each, it checks which activity a click starts, whether the banner hides
 * afterwards, and what a later start still shows. The banner views are read through static fields
 * of KeyboardService, so every check sees whatever the most recent start left there. Analytics
 * hits are checked in the log, where the Tracker stub writes each hit map.
 */
package com.velnenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.velnenor.keyboards.preview.GooglePlusButtonActivity;
import com.velnenor.keyboards.preview.MyFacebookLikeActivity;
import com.velnenor.ui.settings.MainSettingsActivity;
import com.iconme.juventus.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BannersTest
{
	/**
	 * The store page that the rate button, the version banner and +1 are all expected to open.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.iconme.juventus";
	/**
	 * Shadow of the application, which records every activity started from it;
	 * getNextStartedActivity hands them out in order and removes each one it returns.
	 */
	final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	boolean sent(String category)
	{
		// True when any line logged under tag Tracker contains category=<name>. The Tracker stub
		// logs a HashMap's toString, whose entries print as key=value, e.g. {category=RateButton,
		// ...}.
		return ShadowLog.getLogsForTag("Tracker").stream().anyMatch(hit -> hit.msg.contains("category=" + category));
	}

	/** Starts the activity that the last click asked for and returns what that one started. */
	Intent startedBy(Class<? extends Activity> activity)
	{
		Intent intent = app.getNextStartedActivity();
		// The click must first start the intermediate activity, checked by class name.
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		// setup runs that activity's lifecycle, and the activity must already be finishing by the
		// end of it. So it passes its intent on at once and closes without showing anything.
		assertTrue(Robolectric.buildActivity(activity, intent).setup().get().isFinishing());
		// The next recorded intent is the one the intermediate activity started during setup.
		return app.getNextStartedActivity();
	}

	@Test
	public void rateOpensTheStoreOnceAndStaysHidden()
	{
		KeyboardHost host = new KeyboardHost().start();
		assertEquals(View.VISIBLE, KeyboardService.rateView.getVisibility());
		KeyboardService.rateView.performClick();
		assertEquals(STORE, app.getNextStartedActivity().getDataString());
		assertEquals(View.GONE, KeyboardService.rateView.getVisibility());
		assertTrue(sent("RateButton"));
		// A second start stands for the keyboard opening again. The rate banner stays hidden
		// there, so its hidden state outlives the earlier service instance.
		new KeyboardHost().start();
		assertEquals(View.GONE, KeyboardService.rateView.getVisibility());
	}

	@Test
	public void likeOpensThisAppsSocialPageOnceAndStaysHidden()
	{
		new KeyboardHost().start();
		assertEquals(View.VISIBLE, KeyboardService.facebookLikeView.getVisibility());
		KeyboardService.facebookLikeView.performClick();
		assertEquals("https://social.example/keyboard-page-8", startedBy(MyFacebookLikeActivity.class).getDataString());
		assertTrue(sent("FacebookLike"));
		new KeyboardHost().start();
		assertEquals(View.GONE, KeyboardService.facebookLikeView.getVisibility());
	}

	@Test
	public void versionBannerShowsOnlyForANewerVersionAndOpensTheStore() throws Exception
	{
		// Runs AsyncTasks on the calling thread, so background work the service starts through
		// them finishes during start().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		File version = File.createTempFile("version", ".txt");
		// Points the version_url preference at a local file whose content is the version number to
		// compare. commit writes synchronously, so the service reads the new url on its next
		// start.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("version_url", version.toURI().toString()).commit();
		// Only a number above the app's own version shows the banner: 235 leaves it gone and 236
		// shows it.
		Files.writeString(version.toPath(), "235");
		new KeyboardHost().start();
		assertEquals(View.GONE, KeyboardService.versionUpdateView.getVisibility());

		Files.writeString(version.toPath(), "236");
		new KeyboardHost().start();
		assertEquals(View.VISIBLE, KeyboardService.versionUpdateView.getVisibility());
		// Clicking the shown banner opens the store and hides the banner again.
		KeyboardService.versionUpdateView.performClick();
		assertEquals(STORE, app.getNextStartedActivity().getDataString());
		assertEquals(View.GONE, KeyboardService.versionUpdateView.getVisibility());
	}

	@Test
	public void settingsOpenFromTheKeyboard()
	{
		new KeyboardHost().start().keyboard.findViewById(R.id.settings).performClick();
		Intent settings = app.peekNextStartedActivity();
		// The settings intent carries the service's flag extra set to true, which marks it as
		// opened from the keyboard.
		assertTrue(settings.getBooleanExtra(KeyboardService.settingsExtraKey, false));
		assertEquals(MainSettingsActivity.class.getName(), settings.getComponent().getClassName());
		// The settings screen built from that intent holds exactly three preferences.
		assertEquals(3, Robolectric.buildActivity(MainSettingsActivity.class, settings).setup().get().getPreferenceScreen().getPreferenceCount());
	}

	@Test
	public void plusOneStartsItsIntentThroughTheActivity()
	{
		new KeyboardHost().start().keyboard.findViewById(R.id.plus_one).performClick();
		// The +1 click passes through GooglePlusButtonActivity, which starts the VIEW intent for
		// the store page.
		assertEquals(STORE, startedBy(GooglePlusButtonActivity.class).getDataString());
		assertTrue(sent("GooglePlus"));
	}
}
