/*
 * Pages through device images in the background. Each run asks for up to PAGE_SIZE ids below the
 * adapter's last loaded id, newest first, appends them to the adapter under its lock and moves the
 * mark. onPostExecute then tells the adapter on the main thread that its data changed.
 */
package com.velnenor.keyboards.preview;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.velnenor.keyboards.views.ImageEntry;

/**
 * Loads the next page of gallery images, newest first, after the adapter's last loaded id.
 */
public final class LoadImagesTask extends AsyncTask<Void, Void, Void>
{
	static final int PAGE_SIZE = 40;
	final GalleryAdapter adapter;

	LoadImagesTask(GalleryAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		// A negative last id means nothing is loaded yet, so the first page runs with no filter.
		String[] args = adapter.lastLoadedId < 0 ? null : new String[] { String.valueOf(adapter.lastLoadedId) };
		Cursor cursor = adapter.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION },
				args == null ? null : MediaStore.Images.Media._ID + " < ?", args, MediaStore.Images.Media._ID + " DESC");
		if (cursor == null)
			return null;
		try
		{
			// Stops early when the task is cancelled or the cursor runs out.
			for (int i = 0; i < PAGE_SIZE && !isCancelled() && cursor.moveToNext(); i++)
			{
				// The add and the move of the mark happen together under the adapter's lock.
				synchronized (adapter.lock)
				{
					adapter.images.add(new ImageEntry(cursor.getInt(0), cursor.getInt(1)));
					adapter.lastLoadedId = cursor.getInt(0);
				}
			}
		}
		finally
		{
			cursor.close();
		}
		// Counted even when the page came back empty, but not when the query gave no cursor.
		adapter.loadedCount++;
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		adapter.notifyDataSetChanged();
	}
}
