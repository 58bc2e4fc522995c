/*
 * Scans an asset folder once, in its constructor. An entry that lists no children is stored as a
 * picture path; an entry with children becomes a category, keyed by its name, that holds the full
 * paths of those children. Static helpers load an asset as a square scaled bitmap and turn dp into
 * pixels.
 */
package com.velnenor.keyboards.preview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velnenor.KeyboardService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads an asset folder: its files are pictures, its sub-folders categories of files.
 */
public final class AssetHelper
{
	public static final class Pictures
	{
		public final ArrayList<String> paths = new ArrayList<String>();
	}

	public final Pictures pictures = new Pictures();
	public final HashMap<String, ArrayList<String>> categories = new HashMap<String, ArrayList<String>>();
	public final int thumbSize;

	public AssetHelper(Context context, String folder)
	{
		// Thumbnails are 40 dp.
		thumbSize = toPixels(40, context);
		AssetManager assets = context.getAssets();
		for (String name : list(assets, folder))
		{
			String path = folder + "/" + name;
			String[] files = list(assets, path);
			// Listing a file gives no entries, so an empty folder is taken for a picture too.
			if (files.length == 0)
			{
				pictures.paths.add(path);
				continue;
			}
			ArrayList<String> category = new ArrayList<String>();
			for (String file : files)
				category.add(path + "/" + file);
			categories.put(name, category);
		}
	}

	private static String[] list(AssetManager assets, String path)
	{
		try
		{
			return assets.list(path);
		}
		catch (IOException e)
		{
			// A failed listing counts as empty, which makes the entry a picture.
			return new String[0];
		}
	}

	/**
	 * The asset's picture scaled to size by size pixels, or null when it cannot be read.
	 */
	public static Bitmap loadBitmap(Context context, String path, int size)
	{
		try
		{
			InputStream in = context.getAssets().open(path);
			try
			{
				// Width and height are both size, so non-square pictures are stretched; filtering
				// is on.
				return Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), size, size, true);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			KeyboardService.logError("Cant load asset " + path, e);
			return null;
		}
	}

	public static int toPixels(int dp, Context context)
	{
		// Adding 0.5 before truncating rounds to the nearest pixel: 32 dp at density 1.33 gives
		// 42.56, plus 0.5 is 43.06, so 43.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
