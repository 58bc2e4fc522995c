/*
 * Handles a tap on the like prompt: it opens the like activity, hides the prompt, stores a liked
 * flag in the default shared preferences and sends an analytics event.
 */
package com.velnenor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.velnenor.keyboards.preview.MyFacebookLikeActivity;
import com.google.android.gms.analytics.HitBuilders;

final class FacebookLikeClickListener implements View.OnClickListener
{
	final KeyboardService service;
	
	FacebookLikeClickListener(KeyboardService service) 
	{
		this.service = service;
	}
	
	@Override
	public final void onClick(View v)
	{
		try
		{
		   	Intent likeFacebookIntent = new Intent(service.getApplicationContext(), MyFacebookLikeActivity.class);
		   	// NEW_TASK is needed because the activity is started from a service context, not from
		   	// an activity.
		   	likeFacebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   	service.startActivity(likeFacebookIntent);
	    }
	    catch(Exception e)
	    {
	    }
	    // This runs even when starting the activity threw, because the catch swallows the
	    // exception, so the prompt is hidden either way.
	    KeyboardService.facebookLikeView.setVisibility(View.GONE);
	    
     	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext());
     	SharedPreferences.Editor editor = sp.edit();		
     	editor.putBoolean(KeyboardService.facebookLikedPrefKey, true);
     	// commit writes synchronously, so the liked flag is stored before the analytics event is
     	// sent.
     	editor.commit();

     	KeyboardService.tracker.send(new HitBuilders.EventBuilder()
     	     .setCategory("FacebookLike")
     	     .setAction("FacebookLike")
     	     .setLabel("FacebookLike ver: 235")
     	     .build());
	}
}
