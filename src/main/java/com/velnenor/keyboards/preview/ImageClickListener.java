/*
 * Turns a clicked emoji image back into its character and types it through the keyboard service.
 */
package com.velnenor.keyboards.preview;

import android.view.View;

import com.velnenor.KeyboardService;

/**
 * Types the emoji of a clicked grid image; its code point is the hex in emoji_<hex>.png.
 */
final class ImageClickListener implements View.OnClickListener
{
	final ImageGridAdapter adapter;

	ImageClickListener(ImageGridAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final void onClick(View v)
	{
		String url = ((PreviewImageView) v).getMyUrl();
		// The name must hold hex digits between the last "emoji_" and the last dot, or parseInt
		// throws: emoji_1f600.png gives 0x1f600, 128512, which toChars makes into two chars.
		int codePoint = Integer.parseInt(url.substring(url.lastIndexOf("emoji_") + 6, url.lastIndexOf('.')), 16);
		((KeyboardService) v.getContext()).onText(new String(Character.toChars(codePoint)));
	}
}
