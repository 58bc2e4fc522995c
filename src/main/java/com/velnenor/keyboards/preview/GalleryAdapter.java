/*
 * Backs a grid of device photo thumbnails, where each row is an ImageEntry from the images vector
 * shown in a recycled ThumbnailView through the shared ImageLoader. startLoading replaces any
 * running LoadImagesTask with a new one that receives this adapter. Entries with a positive
 * orientation get a ThumbnailLoadListener that also receives the adapter.
 */
package com.velnenor.keyboards.preview;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnenor.KeyboardService;
import com.velnenor.keyboards.views.ImageEntry;
import com.velnenor.keyboards.views.ThumbnailView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Vector;

public final class GalleryAdapter extends BaseAdapter
{
	public LoadImagesTask loadTask;
	protected KeyboardService ime;
	Context context;
	Vector<ImageEntry> images = new Vector<ImageEntry>();
	public volatile int loadedCount = 0;
	int thumbSize;
	
	Object lock = new Object();
	/**
	 * Built once per adapter as pure rotations of 90, 180 and 270 degrees.
	 */
	Matrix rotate90 = new Matrix();
	Matrix rotate180 = new Matrix();
	Matrix rotate270 = new Matrix();

	int lastLoadedId = -1;

	public GalleryAdapter(Context c)
	{
		this.context = c;
		this.thumbSize = AssetHelper.toPixels(120, c);
		rotate90.postRotate(90);
		rotate180.postRotate(180);
		rotate270.postRotate(270);
	}
	
	public final void cancelLoading() {
		if (loadTask != null)
			loadTask.cancel(false);
	}

	public final void startLoading()
	{
		// cancel(false) does not interrupt a task that is already in its background work; it only
		// marks that task cancelled before the new task takes its place.
		cancelLoading();
		try
		{
			loadTask = new LoadImagesTask(this);
			
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				loadTask.execute();
			} else {
				// From Honeycomb on, plain execute runs tasks one at a time on a shared serial
				// executor, so the pool executor lets loading run beside other tasks.
				loadTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
			}
		}
		catch (IllegalStateException e)
		{
			KeyboardService.logError("Cant run LoadGalleryImagesAsyncLoader", e);
		}
	}
			
	public final void setIme(KeyboardService service) {
		this.ime = service;
	}
	
	public final int getCount()
	{
		if (images != null)
			return images.size();
		return 0;
	}

	public final Object getItem(int position)
	{
		return null;
	}

	public final long getItemId(int position)
	{
		return 0;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ImageEntry entry = images.get(position);
		
		View v = convertView;
		
		if (v == null) {
			v = new ThumbnailView(context);
			// Attached only when a view is created, so a recycled view keeps its single listener.
			v.setOnClickListener(new ThumbnailClickListener(this));
		}
		
		ThumbnailView iv = (ThumbnailView) v;
		
		// Rebinds only when the view shows a different entry, so a recycled view that already
		// holds this id keeps its image without a second load.
		if (iv.entry == null || iv.entry.id != entry.id) {
			iv.entry = entry;
			
			// For entry id 42, this appends /42 to the thumbnails content URI.
			Uri uri = Uri.withAppendedPath( MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "" + entry.id );
			// the image loader takes the uri as a string
			String url = uri.toString();
			iv.setTag(uri);
			
			try {
				if (entry.orientation > 0)
					ImageLoader.getInstance().displayImage(url, iv, KeyboardService.displayOptions, new ThumbnailLoadListener(this, iv, entry));
				else
					ImageLoader.getInstance().displayImage(url, iv, KeyboardService.displayOptions);
			} catch(Exception ex) {}
		
		}
			
		return v;
	}

}
