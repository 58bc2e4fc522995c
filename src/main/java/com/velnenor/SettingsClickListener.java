/*
 * Click handler that closes the keyboard and opens the main settings screen in a new task.
 */
package com.velnenor;

import android.content.Intent;
import android.view.View;

import com.velnenor.ui.settings.MainSettingsActivity;

final class SettingsClickListener implements View.OnClickListener
{
	final KeyboardService service;
	
	SettingsClickListener(KeyboardService service) 
	{
		this.service = service;
	}
	
	@Override
	public final void onClick(View v)
	{
        // The keyboard is closed first; the settings activity then gets settingsExtraKey set to
        // true.
        service.closeKeyboard();
		Intent intent = new Intent();
		intent.setClass(service, MainSettingsActivity.class);
		intent.putExtra(KeyboardService.settingsExtraKey, true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
		
	}
}
