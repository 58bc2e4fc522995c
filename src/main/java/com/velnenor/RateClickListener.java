/*
 * Handles a tap on the rate prompt: it opens the market URL from resources, hides the prompt,
 * stores a rated flag in the default preferences and sends an analytics event.
 */
package com.velnenor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.iconme.juventus.R;

final class RateClickListener implements View.OnClickListener
{
	final KeyboardService service;
	
	RateClickListener(KeyboardService service) 
	{
		this.service = service;
	}
	
	@Override
	public final void onClick(View v) 
	{
		try
		{
			// A missing resource or no activity able to view the URL throws, and the catch
			// swallows it so the steps below still run.
			String marketUrl2 = service.getResources().getString(R.string.marketUrl2); 
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl2));
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	service.startActivity(intent);
	    }
	    catch(Exception e)
	    {
	    }
	    KeyboardService.rateView.setVisibility(View.GONE);
	    // The static view and the static flag are both cleared, so other code reading rateVisible
	    // sees the prompt as hidden.
	    KeyboardService.rateVisible = false;
	    
     	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext());
     	SharedPreferences.Editor editor = sp.edit();		
     	// ratedPrefKey is stored as true in the default preferences whether or not the market
     	// opened.
     	editor.putBoolean(KeyboardService.ratedPrefKey, true);
     	editor.commit();
     	
     	KeyboardService.tracker.send(new HitBuilders.EventBuilder()
     	     .setCategory("RateButton")
     	     .setAction("RateButton")
     	     .setLabel("RateButton ver: 235")
     	     .build());
	}
}
