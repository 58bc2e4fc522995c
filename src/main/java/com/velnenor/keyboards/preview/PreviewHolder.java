/*
 * Keeps the title, web view and three action views of one theme's preview, tied to the list that
 * owns them.
 */
package com.velnenor.keyboards.preview;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * The views of one theme's preview panel.
 */
public final class PreviewHolder
{
	final KeyboardPreviewList owner;
	public TextView title;
	public WebView webView;
	public View share;
	public View facebook;
	public View download;

	PreviewHolder(KeyboardPreviewList owner)
	{
		this.owner = owner;
	}
}
