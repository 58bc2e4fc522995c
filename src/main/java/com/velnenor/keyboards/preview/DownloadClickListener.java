/*
 * Opens the store page for one preview theme when its button is tapped, then logs an analytics
 * event. It keeps the list and an index rather than a copy of the theme, so it reads the package
 * name that is current at click time.
 */
package com.velnenor.keyboards.preview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnenor.KeyboardService;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;

final class DownloadClickListener implements View.OnClickListener
{
	Context context;
	KeyboardPreviewList owner;
	
	DownloadClickListener(KeyboardPreviewList owner, int index, Context context) {
		this.owner = owner;
		this.index = index;
		this.context = context;
	}
	
	private int index;
	
	public final void onClick(View v)
	{
		try {
			String url = "market://details?id=" + owner.items[index].packageName;
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Without NEW_TASK, startActivity fails from a context that is not an Activity, such
            // as a service.
            playStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(playStoreIntent);

		// Reached only if the launch did not throw. Any exception, such as no app handling the
		// market URI, ends the click silently with no event.
		if (KeyboardService.tracker != null) {
			KeyboardService.tracker.send(new EventBuilder()
				.setCategory("Keyboards")
				.setAction("Keyb Download " + owner.items[index].name)
				.setLabel("Keyboards ver: 235")
				.build());
		}
		} catch (Exception ex) {}
	}
	
}
