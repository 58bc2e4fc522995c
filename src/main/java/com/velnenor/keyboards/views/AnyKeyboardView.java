/*
 * The LinearLayout that KeyboardService returns as its input view; it adds a way to run an
 * animation on itself and one to show the active tab's icon.
 */
package com.velnenor.keyboards.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnenor.keyboards.preview.AssetHelper;
import com.iconme.juventus.R;

/**
 * Root of the keyboard: banners, tabs, emoji sub-tabs and the keys.
 */
public final class AnyKeyboardView extends LinearLayout
{
	public static String selectedEmojiTab;

	public AnyKeyboardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final void animateIn(Animation animation)
	{
		startAnimation(animation);
	}

	/**
	 * Shows the active tab's icon, an asset named by the tab listener.
	 */
	public final void setActiveTab(String icon, String tabId)
	{
		ImageView view = findViewById(R.id.active_tab_icon);
		// The icon is loaded on the calling thread each time, at 32 dp square; a missing asset
		// gives null, which clears the image.
		view.setImageBitmap(AssetHelper.loadBitmap(getContext(), icon, AssetHelper.toPixels(32, getContext())));
		// The tab id becomes the icon's content description.
		view.setContentDescription(tabId);
	}
}
