/*
 * Click handler that runs a browser search with the text in the search field and the search type
 * chosen in the spinner, then may reveal the results view.
 */
package com.velnenor;

import android.view.View;

import com.velnenor.keyboards.preview.BrowserWebView;

final class BrowserSearchClickListener implements View.OnClickListener
{
	final KeyboardService service;
	
	BrowserSearchClickListener(KeyboardService service) 
	{
		this.service = service;
	}
	
	@Override
	public final void onClick(View v)
	{
		String url = service.searchField.getText().toString();
		int index = service.searchTypeSpinner.getSelectedItemPosition();
		
		BrowserWebView.search(service.browserView, index, url);
		
		// Only spinner position 1 also shows the search results view; other positions leave its
		// visibility as it was.
		if (index == 1)
		{
			service.searchResultsView.setVisibility(View.VISIBLE);
		}
	}
}
