/*
 * Click handler that sends the browser view back a page, reading service.browserView at click time
 * and passing it to BrowserWebView.goBack.
 */
package com.velnenor;

import android.view.View;

import com.velnenor.keyboards.preview.BrowserWebView;

final class BrowserClickListener implements View.OnClickListener
{
	final KeyboardService service;
	
	BrowserClickListener(KeyboardService service) 
	{
		this.service = service;
	}
	
	@Override
	public final void onClick(View v)
	{
		BrowserWebView.goBack(service.browserView);
	}
}
