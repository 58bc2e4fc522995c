/*
 * A plain data holder for one theme, tied to the list that made it; the text colour defaults to
 * black and the other fields stay unset until filled.
 */
package com.velnenor.keyboards.preview;

import android.graphics.Color;

/**
 * One theme of the keyboards tab; KeyboardPreviewList fills the fields.
 */
public final class IconTheme
{
	final KeyboardPreviewList owner;
	public String name;
	public int textColor = Color.BLACK;
	public int backgroundColor;
	public String facebookUrl;
	public String facebookId;
	public String packageName;
	public String imageUrl;

	IconTheme(KeyboardPreviewList owner)
	{
		this.owner = owner;
	}
}
