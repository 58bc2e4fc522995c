/*
 * An image view that also carries a path, which the emoji click listener reads back to find the
 * character to type; the path starts empty.
 */
package com.velnenor.keyboards.preview;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image of the emoji grid and the asset path it shows.
 */
public final class PreviewImageView extends ImageView
{
	private boolean inAssets = false;
	private String myUrl = "";

	public PreviewImageView(Context context)
	{
		super(context);
	}

	public final void setInAssets(boolean inAssets)
	{
		this.inAssets = inAssets;
	}

	public final String getMyUrl()
	{
		return myUrl;
	}

	public final void setMyUrl(String url)
	{
		myUrl = url;
	}
}
