/*
 * Hands one theme's social page URL and id to SocialLinks.open when its button is tapped, then
 * logs an analytics event. Both values are read from the shared list at click time.
 */
package com.velnenor.keyboards.preview;

import android.content.Context;
import android.view.View;

import com.velnenor.KeyboardService;
import com.velnenor.ui.settings.SocialLinks;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;

final class FacebookClickListener implements View.OnClickListener
{
	final KeyboardPreviewList owner;
	final int index;
	final Context context;

	FacebookClickListener(KeyboardPreviewList owner, int index, Context context) {
		this.owner = owner;
		this.index = index;
		this.context = context;
	}

	public final void onClick(View view)
	{
		try
		{
			String facebookUrl = owner.items[index].facebookUrl;
			String facebookId = owner.items[index].facebookId;

			SocialLinks.open(context, facebookUrl, facebookId);

			// Sent only when open returns normally; an exception from the lookup or from open ends
			// the click with no event.
			if (KeyboardService.tracker != null) {
				KeyboardService.tracker.send(new EventBuilder()
					.setCategory("Keyboards")
					.setAction("Keyb FB " + owner.items[index].name)
					.setLabel("Keyboards ver: 235")
					.build());
			}
		}
		catch (Exception ex) {}
	}

}
