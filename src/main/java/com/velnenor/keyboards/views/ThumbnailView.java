/*
 * An image view with a public entry field, so a click listener can find which image it shows.
 */
package com.velnenor.keyboards.views;

import android.content.Context;
import android.widget.ImageView;

/**
 * A gallery thumbnail and the entry it shows.
 */
public final class ThumbnailView extends ImageView
{
	public ImageEntry entry;

	public ThumbnailView(Context context)
	{
		super(context);
	}
}
