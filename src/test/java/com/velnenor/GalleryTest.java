/*
 * Checks the keyboard's gallery tab against a fake MediaStore: a content provider with two image
 * rows, plus a thumbnail stream per id that decodes to an 8 by 4 PNG. The @Before setup must run
 * before the host starts, because the gallery queries the provider when its tab opens. AsyncTasks
 * run inline, but a thumbnail can still arrive later, so shown() polls for it. With
 * READ_MEDIA_IMAGES granted, the grid lists photo 2 first and turns it, and a click shares its
 * media uri back to this package. Without the permission nothing loads.
 */
package com.velnenor;

import static com.velnenor.KeyboardHost.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.velnenor.keyboards.views.ThumbnailView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest
{
	final KeyboardHost host = new KeyboardHost();

	/**
	 * The device's MediaStore images, in a table: photo 1 upright, photo 2 turned by 90 degrees.
	 */
	public static final class Photos extends ContentProvider
	{
		/**
		 * In-memory database (null path), created with the provider object and living as long as
		 * it.
		 */
		final SQLiteDatabase db = SQLiteDatabase.create(null);

		@Override
		public boolean onCreate()
		{
			db.execSQL("create table images (_id integer primary key, orientation integer)");
			// Photo 2 has orientation 90, so its thumbnail must appear with width and height
			// swapped.
			db.execSQL("insert into images values (1, 0), (2, 90)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// Passes the caller's projection, selection and sort order straight to the table, so
			// the order the gallery asks for decides the grid order. The uri is ignored, so every
			// query under this authority reads this one table.
			return db.query("images", projection, selection, args, null, null, order);
		}

		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void photos()
	{
		Photos photos = new Photos();
		// Creates the table before any query can reach the provider.
		photos.onCreate();
		// Registered under authority media, the authority that MediaStore content uris use.
		ShadowContentResolver.registerProviderInternal("media", photos);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Each thumbnail is 8 wide and 4 high, so its width shows whether it was turned: 8
		// upright, 4 after a 90-degree turn.
		Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Each id gets a supplier that makes a fresh stream over the same bytes, because a stream
		// reads only once and a thumbnail may be opened more than once.
		for (int id = 1; id <= 2; id++)
			shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
					Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "" + id), () -> new ByteArrayInputStream(png.toByteArray()));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	GridView openGallery()
	{
		host.start().service.tabHost.setCurrentTabByTag("tab_gallery");
		// Lets the tab switch and the first loads run before the grid is returned.
		idle();
		return host.keyboard.findViewById(com.iconme.juventus.R.id.gallery_grid);
	}

	Bitmap shown(ThumbnailView view) throws InterruptedException
	{
		// Polls up to 100 times, 50 ms apart (about 5 seconds), draining the main looper each
		// time. If no drawable arrives, the cast gives null and getBitmap throws
		// NullPointerException.
		for (int wait = 0; wait < 100 && view.getDrawable() == null; wait++)
		{
			Thread.sleep(50);
			idle();
		}
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void galleryShowsPhotosNewestFirstTurnedByOrientationAndSendsTheClickedOne() throws Exception
	{
		// The permission must be granted before the gallery opens, because opening is when it
		// decides whether to load.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
		GridView grid = openGallery();
		assertEquals(2, grid.getChildCount());
		ThumbnailView turned = (ThumbnailView) grid.getChildAt(0);
		// The higher id comes first, so the grid is sorted newest first by id.
		assertEquals(2, turned.entry.id);
		assertEquals(4, shown(turned).getWidth());
		assertEquals(8, shown((ThumbnailView) grid.getChildAt(1)).getWidth());

		turned.performClick();
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("image/*", sent.getType());
		// The share carries the photo's media uri, built from the id, not the thumbnail uri the
		// grid loaded.
		assertEquals("content://media/external/images/media/2", sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		// The send intent is aimed at this app's own package.
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getPackage());
	}

	@Test
	public void withoutPermissionTheTabKeepsItsColoursAndLoadsNothing()
	{
		GridView grid = openGallery();
		assertEquals(0, grid.getAdapter().getCount());
		// Tab 1, the gallery, still shows the selected background that TabsTest checks for a
		// current tab. So a denied load leaves the tab styling as it was.
		assertEquals(0xFF1565C0, ((android.graphics.drawable.ColorDrawable) host.service.tabHost.getTabWidget().getChildTabViewAt(1).getBackground()).getColor());
	}
}
