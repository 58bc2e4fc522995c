/*
 * Shares a plain-text link to one theme's store page through the system send intent, then logs an
 * analytics event. The theme is read from the shared list at click time.
 */
package com.velnenor.keyboards.preview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnenor.KeyboardService;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;

final class ShareClickListener implements View.OnClickListener
{
	final KeyboardPreviewList owner;
	final int index;
	final Context context;

	ShareClickListener(KeyboardPreviewList owner, int index, Context context) {
		this.owner = owner;
		this.index = index;
		this.context = context;
	}

	public final void onClick(View view)
	{
		try
		{
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");

			String url = "https://play.google.com/store/apps/details?id=" + owner.items[index].packageName;
			sendIntent.putExtra(Intent.EXTRA_TEXT, owner.items[index].name + ": " + url);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(sendIntent);

			// Skipped when starting the send intent throws, since the catch below swallows the
			// exception.
			if (KeyboardService.tracker != null) {
				KeyboardService.tracker.send(new EventBuilder()
					.setCategory("Keyboards")
					.setAction("Keyb Share " + owner.items[index].name)
					.setLabel("Keyboards ver: 235")
					.build());
			}
		}
		catch (Exception ex) {}
	}

}
