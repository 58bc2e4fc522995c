/*
 * Presents an AssetHelper's picture paths followed by its emoticon category as one grid, loading
 * each bitmap at the helper's thumbSize. Positions below the picture count index pictures and
 * later positions index emoticons, and each kind gets its own background selector. refresh lets
 * callers redraw the grid after the helper's lists change.
 */
package com.velnenor.keyboards.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.iconme.juventus.R;

import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter implements Refreshable
{
	private Context context;
	private String groupName;
	AssetHelper source;
	
	public ImageGridAdapter(AssetHelper ah, String group, Context context)
	{
		source = ah;
		this.groupName = group;
		this.context = context;
	}

	/**
	 * With 5 pictures and 3 emoticons this gives 8; a missing emoticon category counts as zero.
	 */
	public final int getCount() { return source.pictures.paths.size() + (source.categories.get("emoticon") == null ? 0 : source.categories.get("emoticon").size()); }
	public final Object getItem(int index) { return null; }
	public final long getItemId(int index) { return index; }
	
	private View createItemView(String myUrl, View convertView)
	{
		View v = null;
		// A null path gets a fresh view showing the smiley drawable, and convertView is ignored.
		if (myUrl == null) { 
			PreviewImageView iv = new PreviewImageView(context);
			v = iv;
			
			iv.setInAssets(true);
			iv.setImageDrawable(context.getResources().getDrawable(R.drawable.sym_keyboard_smiley));
		}
		else {
			if (convertView == null) { 
				v = new PreviewImageView(context);
				PreviewImageView iv = (PreviewImageView) v;

				iv.setInAssets(true);
				
				v.setFocusable(false);
				v.setFocusableInTouchMode(false);
				v.setClickable(true);
				v.setPadding(0, 0, 0, 0);
				v.setVerticalScrollBarEnabled(false);
				v.setHorizontalScrollBarEnabled(false);
			} else {
				v = convertView;
			}
			
			PreviewImageView iv = (PreviewImageView) v;
			// The bitmap load is skipped when the recycled view already shows this path.
			if (!iv.getMyUrl().equals(myUrl)) {
				Bitmap bm = AssetHelper.loadBitmap(context, myUrl, source.thumbSize);
				iv.setImageBitmap(bm);
				iv.setMyUrl(myUrl);
			}
			
			// Set on every bind, replacing the listener left over from the view's earlier
			// position.
			iv.setOnClickListener(new ImageClickListener(this));
		}

		return v;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// if position is inside pictures
		int picturesCount = source.pictures.paths.size();

		View v = null;
		
		if (position < picturesCount) {
			// fetching the image location
			String myUrl = source.pictures.paths.get(position);
			
			v = createItemView(myUrl, convertView);			
			v.setBackgroundResource(R.drawable.my_image_view_selector);
		}
		else
		{
			// fetching the emoticon location
            ArrayList<String> emoticons = source.categories.get("emoticon");
			if (emoticons != null) {
				// With 5 pictures, position 6 reads emoticon 1.
				String myUrl = emoticons.get(position - picturesCount);
				
				v = createItemView(myUrl, convertView);
				v.setBackgroundResource(R.drawable.my_image_view_selector_emoticon);
			} else {
				return convertView;
			}
		}
		
		return v;
	}
	
	public final void refresh() {
		notifyDataSetChanged();
	}
	
}
