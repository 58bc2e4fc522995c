/*
 * On click, builds a send intent for the clicked thumbnail's image URI and aims it at the package
 * of the editor being typed into, so the photo goes straight to that app.
 */
package com.velnenor.keyboards.preview;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.velnenor.KeyboardService;
import com.velnenor.keyboards.views.ThumbnailView;

/**
 * Sends the clicked photo to the app of the editor that the keyboard types into.
 */
final class ThumbnailClickListener implements View.OnClickListener
{
	final GalleryAdapter adapter;

	ThumbnailClickListener(GalleryAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final void onClick(View v)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ((ThumbnailView) v).entry.id));
			// With the intent limited to the editor's package, an app that takes no images makes
			// the send fail; the error is logged and dropped.
			intent.setPackage(adapter.ime.getCurrentInputEditorInfo().packageName);
			// The service is not an activity, so the intent needs a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.ime.startActivity(intent);
		}
		catch (Exception e)
		{
			KeyboardService.logError("Cant send the picture", e);
		}
	}
}
