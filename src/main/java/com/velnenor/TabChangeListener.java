/*
 * Reacts to tab switches in the keyboard's tab host. Each main tab sets the emoji category on the
 * service, recolours the labels and toggles tabContent; the gallery does this only when not
 * blocked. Every main tab except iconme also tells the keyboard view which tab is active, with an
 * icon name. The iconme tab instead reloads each preview WebView, and the gallery tab may start
 * the gallery loader. Four further emoji sub-tab ids only pick a category and record the id for
 * AnyKeyboardView.
 */
package com.velnenor;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.velnenor.keyboards.preview.KeyboardPreviewList;
import com.velnenor.keyboards.views.AnyKeyboardView;

/**
 * Recolours the five tab labels on every tab switch. The active label gets the highlight
 * background and white text, and the rest get the normal background and textColor text. The
 * mapping is suggest to two, gallery to four, google_images to one, iconme to five, and people to
 * three.
 */
final class TabChangeListener implements TabHost.OnTabChangeListener
{
	final KeyboardService service;
	final TextView tabOneText;
	final TextView tabTwoText;
	final TextView tabThreeText;
	final TextView tabFourText;
	final TextView tabFiveText;
	final View tabContent;
	final int textColor;
	final int normalColor;
	final int highlightColor;
	
	/**
	 * Three int colours and five TextViews are interleaved in the argument list, so swapped
	 * arguments of the same type still compile; callers must match this order.
	 */
	TabChangeListener(KeyboardService service,
			final TextView tabOneText, final int textColor,
			final TextView tabTwoText, final TextView tabThreeText,
			final int normalColor, final TextView tabFourText, final TextView tabFiveText,
			final int highlightColor, final View tabContent) 
	{
		this.service = service;
		this.tabOneText = tabOneText;
		this.textColor = textColor;
		this.tabTwoText = tabTwoText;
		this.tabThreeText = tabThreeText;
		this.normalColor = normalColor;
		this.tabFourText = tabFourText;
		this.tabFiveText = tabFiveText;
		this.highlightColor = highlightColor;
		this.tabContent = tabContent;
	}

	@Override
	public final void onTabChanged(String tabId)
	{	
		// A switch on a String compares with equals; a null tabId throws NullPointerException, and
		// an id not listed changes nothing.
		switch(tabId)
		{
		case "tab_suggest":
			// Every main tab except the people tab passes -1; the people tab and the four emoji
			// sub-tabs pass a category number.
			service.setEmojiCategory(-1);
			tabOneText.setTextColor(textColor);
			tabTwoText.setTextColor(Color.WHITE);
			tabThreeText.setTextColor(textColor);
			tabOneText.setBackgroundColor(normalColor);
			tabFourText.setBackgroundColor(normalColor);
			tabFourText.setTextColor(textColor);
			tabFiveText.setBackgroundColor(normalColor);
			tabFiveText.setTextColor(textColor);
			
			tabTwoText.setBackgroundColor(highlightColor);
			tabThreeText.setBackgroundColor(normalColor);
			// tabContent is shown only for the people tab, and every other main tab hides it.
			tabContent.setVisibility(View.GONE);
			// keyboardView may still be null, so the active tab marker is set only when it exists.
			if (service.keyboardView != null) {
				service.keyboardView.setActiveTab("happy-icon(1).png", "tab_suggest");
			}
			break;
		case "tab_gallery":
			
			// When the gallery is blocked the whole case is skipped, so the labels and emoji
			// category from the previous tab stay as they were.
			if (!service.isGalleryBlocked())
			{
				service.setEmojiCategory(-1);
				tabOneText.setTextColor(textColor);
				tabTwoText.setTextColor(textColor);
				tabThreeText.setTextColor(textColor);
				tabOneText.setBackgroundColor(normalColor);
				tabFourText.setBackgroundColor(highlightColor);
				tabFourText.setTextColor(Color.WHITE);
				tabFiveText.setBackgroundColor(normalColor);
				tabFiveText.setTextColor(textColor);
				tabTwoText.setBackgroundColor(normalColor);
				tabThreeText.setBackgroundColor(normalColor);
				tabContent.setVisibility(View.GONE);
				if (service.keyboardView != null) {
					service.keyboardView.setActiveTab("photos-icon(1).png", "tab_gallery");
				}
				// Loading starts only while loadedCount is 0 or 1, so returning to a loaded
				// gallery does not reload it.
				if (service.galleryLoader.loadedCount <= 1) {
					service.galleryLoader.startLoading();
				}
			}
			break;
		case "tab_google_images":
			service.setEmojiCategory(-1);
			tabOneText.setTextColor(Color.WHITE);
			tabTwoText.setTextColor(textColor);
			tabThreeText.setTextColor(textColor);
			tabOneText.setBackgroundColor(highlightColor);
			tabFourText.setBackgroundColor(normalColor);
			tabFourText.setTextColor(textColor);
			tabFiveText.setBackgroundColor(normalColor);
			tabFiveText.setTextColor(textColor);
			tabTwoText.setBackgroundColor(normalColor);
			tabThreeText.setBackgroundColor(normalColor);
			tabContent.setVisibility(View.GONE);
			if (service.keyboardView != null) {
				service.keyboardView.setActiveTab("internet.png", "tab_google_images");
			}
			break;
		case "tab_iconme_keyboards":
			service.setEmojiCategory(-1);
			tabOneText.setTextColor(textColor);
			tabTwoText.setTextColor(textColor);
			tabThreeText.setTextColor(textColor);
			tabOneText.setBackgroundColor(normalColor);
			tabFourText.setBackgroundColor(normalColor);
			tabFourText.setTextColor(textColor);
			tabFiveText.setBackgroundColor(highlightColor);
			tabFiveText.setTextColor(Color.WHITE);
			tabTwoText.setBackgroundColor(normalColor);
			tabThreeText.setBackgroundColor(normalColor);
			tabContent.setVisibility(View.GONE);
			final KeyboardPreviewList iconmePreviewList = service.iconmePreviewList;
       	    // Each visit reloads every theme's URL, and this tab sets no active tab on the keyboard
       	    // view.
       	    for(int i=0; i<iconmePreviewList.itemCount; i++){
   				  // itemCount bounds the loop, so views and items must each hold at least that
   				  // many entries.
   				  final WebView web = iconmePreviewList.views[i].webView;
   				  // Overview mode and wide viewport are set before loadUrl so they are in place
   				  // for this load.
   				  web.getSettings().setLoadWithOverviewMode(true);
   				  web.getSettings().setUseWideViewPort(true);
       			  web.loadUrl(iconmePreviewList.items[i].imageUrl);
       		}
			break;
		case "gridviewEmojiconPeople":
			service.setEmojiCategory(1);
			tabOneText.setTextColor(textColor);
			tabTwoText.setTextColor(textColor);
			tabThreeText.setTextColor(Color.WHITE);
			tabOneText.setBackgroundColor(normalColor);
			tabFourText.setBackgroundColor(normalColor);
			tabFourText.setTextColor(textColor);
			tabFiveText.setBackgroundColor(normalColor);
			tabFiveText.setTextColor(textColor);
			tabTwoText.setBackgroundColor(normalColor);
			tabThreeText.setBackgroundColor(highlightColor);
			tabContent.setVisibility(View.VISIBLE);
			if (service.keyboardView != null) {
				service.keyboardView.setActiveTab("emoji_1f603.png", "gridviewEmojiconPeople");
			}
			break;
		case "emojis_iconme_tab_2_nature":
			service.setEmojiCategory(2);
			// Emoji sub-tabs only change the category and store their id in the static
			// selectedEmojiTab; labels, tabContent and the active tab marker are left alone.
			AnyKeyboardView.selectedEmojiTab = tabId;
			break;
		case "emojis_iconme_tab_3_objects":
			service.setEmojiCategory(3);
			AnyKeyboardView.selectedEmojiTab = tabId;
			break;
		case "emojis_iconme_tab_4_cars":
			service.setEmojiCategory(4);
			AnyKeyboardView.selectedEmojiTab = tabId;
			break;
		case "emojis_iconme_tab_5_punctuation":
			service.setEmojiCategory(5);
			AnyKeyboardView.selectedEmojiTab = tabId;
			break;
		}
	}
}
