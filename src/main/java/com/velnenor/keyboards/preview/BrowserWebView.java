/*
 * Builds search URLs from the query, encoded with Uri.encode, and either loads them in the given
 * WebView or hands them to another app.
 */
package com.velnenor.keyboards.preview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * Searches of the web tab. Type 1 shows image results in the keyboard's browser view; any other
 * type opens the web results in the browser app.
 */
public final class BrowserWebView
{
	static final String IMAGE_SEARCH_URL = "https://www.google.com/search?tbm=isch&q=";
	static final String WEB_SEARCH_URL = "https://www.google.com/search?q=";

	public static void search(WebView view, int type, String query)
	{
		if (type == 1)
		{
			view.loadUrl(IMAGE_SEARCH_URL + Uri.encode(query));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_SEARCH_URL + Uri.encode(query)));
		// The view's context is not an activity, so starting an activity from it needs a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.getContext().startActivity(intent);
	}

	public static void goBack(WebView view)
	{
		// A view with no history is left as it is.
		if (view.canGoBack())
			view.goBack();
	}
}
