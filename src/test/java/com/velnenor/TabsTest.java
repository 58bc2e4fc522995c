/*
 * Checks the keyboard's tab bar and the content behind it: label colours per selected tab, the
 * preview list, emoji sub-tabs, and the search tab's own text field and web view. It also covers
 * back navigation and the share, social and download buttons of previews. Each test starts a fresh
 * host. started() takes the next intent the application recorded, so each call consumes one.
 */
package com.velnenor;

import static com.velnenor.KeyboardHost.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.velnenor.keyboards.preview.PreviewImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TabsTest
{
	final KeyboardHost host = new KeyboardHost();
	final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	Intent started()
	{
		return app.getNextStartedActivity();
	}

	@Test
	public void eachTabHighlightsItsLabelAndShowsItsContent()
	{
		// The gallery tab, one of the five, loads only with this permission granted and its
		// AsyncTasks run inline.
		app.grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TabHost tabs = host.start().service.tabHost;
		// For every selected tab i, only label i shows the selected text and background colours,
		// and all four others show the unselected pair. So selecting a tab must also repaint the
		// tab it leaves.
		for (int i = 0; i < 5; i++)
		{
			tabs.setCurrentTab(i);
			idle();
			for (int j = 0; j < 5; j++)
			{
				TextView label = (TextView) tabs.getTabWidget().getChildTabViewAt(j);
				assertEquals(i == j ? 0xFFFFFFFF : 0xFF333333, label.getCurrentTextColor());
				assertEquals(i == j ? 0xFF1565C0 : 0xFFE0E0E0, ((ColorDrawable) label.getBackground()).getColor());
			}
		}
		// The preview at index 9 has loaded its image url into its own web view, as Robolectric's
		// shadow records it.
		assertEquals("https://images.example/preview-9.jpg", shadowOf(host.service.iconmePreviewList.views[9].webView).getLastLoadedUrl());

		tabs.setCurrentTabByTag("gridviewEmojiconPeople");
		idle();
		View subTabs = host.keyboard.findViewById(com.iconme.juventus.R.id.emoji_tab_host);
		assertEquals(View.VISIBLE, subTabs.getVisibility());
		// The people tab shows the emoji sub-tab host, whose first sub-tab fills the grid with 3
		// icons.
		assertEquals(3, host.service.emojiGrid.getAdapter().getCount());
		((TabHost) subTabs).setCurrentTabByTag("emojis_iconme_tab_2_nature");
		// Switching sub-tab refills the same emojiGrid, here with 1 icon.
		assertEquals(1, host.service.emojiGrid.getAdapter().getCount());
	}

	@Test
	public void clickOnEmojiTypesIt()
	{
		host.start().service.tabHost.setCurrentTabByTag("gridviewEmojiconPeople");
		idle();
		// Clicks every grid child whose image url ends in the wanted file name; exactly that emoji
		// must end up in the editor.
		for (int i = 0; i < host.service.emojiGrid.getChildCount(); i++)
			if (((PreviewImageView) host.service.emojiGrid.getChildAt(i)).getMyUrl().endsWith("emoji_1f603.png"))
				host.service.emojiGrid.getChildAt(i).performClick();
		assertEquals("\uD83D\uDE03", host.editor.getText().toString());
	}

	@Test
	public void webTabTypesIntoSearchAndSearchesImagesInPlaceAndTheWebOutside() throws Exception
	{
		host.start().service.tabHost.setCurrentTabByTag("tab_google_images");
		// On the image-search tab, keys go to the search field instead of the editor: catz, then
		// delete (-5) removes z, then s gives cats. The editor stays empty.
		host.type("catz");
		host.tap(-5);
		host.type("s");
		assertEquals("cats", host.service.searchField.getText().toString());
		assertEquals("", host.editor.getText().toString());

		// Spinner item 1 searches images inside the keyboard's browser view with tbm=isch and
		// shows the results.
		host.service.searchTypeSpinner.setSelection(1);
		host.keyboard.findViewById(com.iconme.juventus.R.id.search).performClick();
		assertEquals("https://www.google.com/search?tbm=isch&q=cats", shadowOf(host.service.browserView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, host.service.searchResultsView.getVisibility());

		// Results are hidden first, so the last assertion shows that item 0 leaves them hidden.
		host.service.searchResultsView.setVisibility(View.GONE);
		host.service.searchTypeSpinner.setSelection(0);
		// Item 0 opens a plain web search outside the keyboard as an ACTION_VIEW intent.
		host.keyboard.findViewById(com.iconme.juventus.R.id.search).performClick();
		Intent web = started();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://www.google.com/search?q=cats", web.getDataString());
		assertEquals(View.GONE, host.service.searchResultsView.getVisibility());
	}

	@Test
	public void backReturnsToTheEarlierPage()
	{
		// Robolectric's WebView keeps no history of its own: the test records both loads.
		host.start();
		// Two recorded loads; back must return to the first.
		shadowOf(host.service.browserView).pushEntryToHistory("https://a.example/");
		shadowOf(host.service.browserView).pushEntryToHistory("https://b.example/");
		host.keyboard.findViewById(com.iconme.juventus.R.id.back).performClick();
		assertEquals("https://a.example/", host.service.browserView.getUrl());
	}

	@Test
	public void shareSendsTheThemesStorePage()
	{
		host.start().service.iconmePreviewList.views[8].share.performClick();
		Intent share = started();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the theme's name, a colon and its store page.
		assertEquals("Juventus: https://play.google.com/store/apps/details?id=com.iconme.juventus", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void pageOpensInTheSocialAppByIdElseByUrl()
	{
		host.start().service.iconmePreviewList.views[0].facebook.performClick();
		assertEquals("https://social.example/keyboard-page-0", started().getDataString());
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new android.content.pm.ActivityInfo();
		app.activityInfo.packageName = app.activityInfo.name = "social.app";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1679035025714161")), app);
		host.service.iconmePreviewList.views[0].facebook.performClick();
		assertEquals("fb://page/1679035025714161", started().getDataString());
	}

	@Test
	public void downloadOpensTheThemeInTheStoreApp()
	{
		host.start().service.iconmePreviewList.views[4].download.performClick();
		assertEquals("market://details?id=com.iconme.chelsea", started().getDataString());
	}
}
