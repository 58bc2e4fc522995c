/*
 * Handles a tap on the version update prompt: it opens the market URL from resources, hides the
 * prompt and sends an analytics event.
 */
package com.velnenor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.iconme.juventus.R;

final class VersionUpdateClickListener implements View.OnClickListener
{
	final KeyboardService service;
	
	VersionUpdateClickListener(KeyboardService service) 
	{
		this.service = service;
	}
	
	@Override
	public final void onClick(View v) 
	{
		try
		{
			String marketUrl2 = service.getResources().getString(R.string.marketUrl2); 
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl2));
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	service.startActivity(intent);
	    }
	    catch(Exception e)
	    {
	    }
	    // The prompt is hidden and flagged off even when opening the URL failed; unlike the rate
	    // listener, nothing is written to preferences here.
	    KeyboardService.versionUpdateView.setVisibility(View.GONE);
	    KeyboardService.versionUpdateVisible = false;
	    
		KeyboardService.tracker.send(new HitBuilders.EventBuilder()
	     	     .setCategory("VersionUpdate")
	     	     .setAction("VersionUpdate")
	     	     .setLabel("VersionUpdate from: 235")
	     	     .build());
	}
}
