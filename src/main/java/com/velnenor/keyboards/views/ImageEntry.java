/*
 * An immutable pair read from a MediaStore cursor row; an orientation of 90, 180 or 270 rotates
 * the thumbnail.
 */
package com.velnenor.keyboards.views;

/**
 * A gallery image: its MediaStore id and orientation in degrees.
 */
public final class ImageEntry
{
	public final int id;
	public final int orientation;

	public ImageEntry(int id, int orientation)
	{
		this.id = id;
		this.orientation = orientation;
	}
}
