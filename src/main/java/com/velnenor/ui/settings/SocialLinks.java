package com.velnenor.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class SocialLinks
{
	/**
	 * Opens the page by id in the social app when one takes it, else the page url.
	 */
	public static void open(Context context, String url, String id)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + id));
		if (intent.resolveActivity(context.getPackageManager()) == null)
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Needed so a context that is not an activity can start the intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
