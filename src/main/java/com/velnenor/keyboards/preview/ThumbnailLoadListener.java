/*
 * After the image loader finishes, rotates the bitmap by the entry's MediaStore orientation using
 * the adapter's shared matrices, then sets it on the view.
 */
package com.velnenor.keyboards.preview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.velnenor.keyboards.views.ImageEntry;
import com.velnenor.keyboards.views.ThumbnailView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a loaded thumbnail turned by its entry's orientation.
 */
final class ThumbnailLoadListener extends SimpleImageLoadingListener
{
	final GalleryAdapter adapter;
	final ThumbnailView view;
	final ImageEntry entry;

	ThumbnailLoadListener(GalleryAdapter adapter, ThumbnailView view, ImageEntry entry)
	{
		this.adapter = adapter;
		this.view = view;
		this.entry = entry;
	}

	@Override
	public void onLoadingComplete(String imageUri, View v, Bitmap loaded)
	{
		Matrix matrix;
		switch (entry.orientation)
		{
		case 90: matrix = adapter.rotate90; break;
		case 180: matrix = adapter.rotate180; break;
		case 270: matrix = adapter.rotate270; break;
		// Any other angle, 0 included, returns without touching the view and leaves whatever the
		// loader set.
		default: return;
		}
		// A new bitmap is made on each load; width and height swap for 90 and 270.
		view.setImageBitmap(Bitmap.createBitmap(loaded, 0, 0, loaded.getWidth(), loaded.getHeight(), matrix, true));
	}
}
