/*
 * Builds a fixed catalogue of keyboard themes and shows one preview panel for each in a given
 * LinearLayout. The constructor creates an IconTheme and a PreviewHolder for every slot and fills
 * each theme's name, colors, social page, store package and image address. Only after that does it
 * call populate, which inflates the panels and binds their titles. The share, social and download
 * listeners each keep this list and their slot index, so a click reads items at that moment rather
 * than a copy taken at construction.
 */
package com.velnenor.keyboards.preview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.velnenor.KeyboardService;
import com.iconme.juventus.R;

public final class KeyboardPreviewList
{
	/**
	 * Sizes both arrays and both loops. A new theme needs this count raised and its slot filled;
	 * otherwise the slot keeps the values IconTheme starts with.
	 */
	public final int itemCount = 17;
	
	KeyboardService ime;
	
	/**
	 * Indexed in step with views: items[i] feeds the panel whose widgets sit in views[i].
	 */
	public IconTheme[] items = new IconTheme[itemCount];
	/**
	 * Each holder's widget fields are filled by populate from the panel inflated for the same
	 * index.
	 */
	public PreviewHolder[] views = new PreviewHolder[itemCount];
	
	public KeyboardPreviewList(Context ctx, LinearLayout preview, KeyboardService ime)
	{
		this.ime = ime;
		
		// Every slot gets its objects before any field is set, so the assignments below never
		// reach a null entry.
		for (int i = 0; i < itemCount; i++) {
			items[i] = new IconTheme(this);
			views[i] = new PreviewHolder(this);
		}
		
		// ARSENAL
		
		items[0].name = "Arsenal";
		// backgroundColor is a packed color int, passed unchanged to setBackgroundColor on the
		// panel title.
		items[0].backgroundColor = -5066062;
		// The page URL and id are read together by FacebookClickListener and passed on to
		// SocialLinks.open.
		items[0].facebookUrl = "https://social.example/keyboard-page-0";
		items[0].facebookId = "1679035025714161";
		items[0].packageName = "com.iconme.arsenal";
		items[0].imageUrl = "https://images.example/preview-0.jpg";
		
		// BARCELONA
		
		items[1].name = "Barcelona";
		items[1].backgroundColor = -3539458;
		items[1].facebookUrl = "https://social.example/keyboard-page-1";
		items[1].facebookId = "855748051199160";
		items[1].packageName = "com.iconme.barcelona";
		items[1].imageUrl = "https://images.example/preview-1.jpg";
		
		// LEVERKUSEN
		
		items[2].name = "Bayer Leverkusen";
		// Themes that do not set textColor keep whatever IconTheme starts with.
		items[2].textColor = Color.WHITE;
		items[2].backgroundColor = -10461088;
		items[2].facebookUrl = "https://social.example/keyboard-page-2";
		items[2].facebookId = "1537236029922986";
		items[2].packageName = "com.iconme.leverkusen";
		items[2].imageUrl = "https://images.example/preview-2.jpg";
		
		// BAYERN
		
		items[3].name = "Bayern Munich";
		items[3].textColor = Color.WHITE;
		items[3].backgroundColor = -6682112;
		items[3].facebookUrl = "https://social.example/keyboard-page-3";
		items[3].facebookId = "157565341283838";
		items[3].packageName = "com.iconme.munich";
		items[3].imageUrl = "https://images.example/preview-3.jpg";
		
		// CHELSEA
		
		items[4].name = "Chelsea";
		items[4].backgroundColor = -4264451;
		items[4].facebookUrl = "https://social.example/keyboard-page-4";
		items[4].facebookId = "498213767016753";
		items[4].packageName = "com.iconme.chelsea";
		items[4].imageUrl = "https://images.example/preview-4.jpg";
		
		// MAIN KEYBOARD
		
		items[5].name = "Theme Keyboard";
		items[5].backgroundColor = -3539459;
		items[5].facebookUrl = "https://social.example/keyboard-page-5";
		items[5].facebookId = "1433285386926739";
		items[5].packageName = "com.example.android.mainkeyboard";
		items[5].imageUrl = "https://images.example/preview-5.jpg";

		// INDIAN CRICKET
		
		items[6].name = "Indian Cricket";
		items[6].backgroundColor = -80987;
		items[6].facebookUrl = "https://social.example/keyboard-page-6";
		items[6].facebookId = "568556326625881";
		items[6].packageName = "com.iconme.teamindia";
		items[6].imageUrl = "https://images.example/preview-6.jpg";
		
		// INTER MILAN
		
		items[7].name = "Inter Milan";
		items[7].backgroundColor = -7085058;
		items[7].facebookUrl = "https://social.example/keyboard-page-7";
		items[7].facebookId = "1514509985511699";
		items[7].packageName = "com.iconme.inter";
		items[7].imageUrl = "https://images.example/preview-7.jpg";
		
		// JUVENTUS
		
		items[8].name = "Juventus";
		items[8].backgroundColor = -2371923;
		items[8].facebookUrl = "https://social.example/keyboard-page-8";
		items[8].facebookId = "1678825399060557";
		items[8].packageName = "com.iconme.juventus";
		items[8].imageUrl = "https://images.example/preview-8.jpg";
		
		// LAKERS NBA
		
		items[9].name = "Lakers NBA";
		items[9].backgroundColor = -990722;
		items[9].facebookUrl = "https://social.example/keyboard-page-9"; 
		items[9].facebookId = "970249866347073";
		items[9].packageName = "com.iconme.lakers";
		items[9].imageUrl = "https://images.example/preview-9-full.jpg";
		items[9].imageUrl = "https://images.example/preview-9.jpg";
		
		// LIVERPOOL
		
		items[10].name = "Liverpool";
		items[10].textColor = Color.WHITE;
		items[10].backgroundColor = Color.DKGRAY;
		items[10].facebookUrl = "https://social.example/keyboard-page-10";
		items[10].facebookId = "1504204049889388";
		items[10].packageName = "com.iconme.liverpool";
		items[10].imageUrl = "https://images.example/preview-10.jpg";

		// MANCHESTER CITY
		
		items[11].name = "Manchester City";
		items[11].backgroundColor = -7085058;
		items[11].facebookUrl = "https://social.example/keyboard-page-11";
		items[11].facebookId = "1301170659910071";
		items[11].packageName = "com.iconme.city";
		items[11].imageUrl = "https://images.example/preview-11.jpg";
		
		// MANCHESTER UNITED
		
		items[12].name = "Manchester United";
		items[12].textColor = Color.WHITE;
		items[12].backgroundColor = Color.BLACK;
		items[12].facebookUrl = "https://social.example/keyboard-page-12";
		items[12].facebookId = "489004891272410";
		items[12].packageName = "com.iconme.united";
		items[12].imageUrl = "https://images.example/preview-12.jpg";
		
		// MILAN
		
		items[13].name = "Milan";
		items[13].backgroundColor = -2697514;
		items[13].facebookUrl = "https://social.example/keyboard-page-13";
		items[13].facebookId = "842016045913035";
		items[13].packageName = "com.iconme.milan";
		items[13].imageUrl = "https://images.example/preview-13.jpg";
		
		// PARIS ST. GERMAIN
		
		items[14].name = "Paris Saint Germain";
		items[14].backgroundColor = -1455367;
		items[14].facebookUrl = "https://social.example/keyboard-page-14";
		items[14].facebookId = "817604951695435";
		items[14].packageName = "com.iconme.paris";
		items[14].imageUrl = "https://images.example/preview-14.jpg";
		
		// PRIDE LGBT
		
		items[15].name = "Pride LGBT";
		items[15].backgroundColor = -539696;
		items[15].facebookUrl = "https://social.example/keyboard-page-15";
		items[15].facebookId = "445126752344907";
		items[15].packageName = "com.iconme.pride";
		items[15].imageUrl = "https://images.example/preview-15.jpg";
		
		// REAL MADRID
		
		items[16].name = "Real Madrid";
		items[16].backgroundColor = -4153;
		items[16].facebookUrl = "https://social.example/keyboard-page-16";
		items[16].facebookId = "1037300446320781";
		items[16].packageName = "com.iconme.madrid";
		items[16].imageUrl = "https://images.example/preview-16.jpg";
		
		// Runs last because it reads every items entry to label the panels.
		populate(ctx, preview);
	}

	private void populate(Context context, LinearLayout preview)
	{
		// Clears earlier children first, so building a new list on the same layout does not stack
		// a second set of panels.
		preview.removeAllViews();
		
		for (int i = 0; i < itemCount; i++) {
			// Inflating with a null root drops the layout parameters declared on the panel's root
			// element, and addView then applies the LinearLayout defaults.
			LinearLayout panel = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.iconme_keyboard_preview, null);
			
			preview.addView(panel);
			
			// The holder keeps the panel's sub-views so they stay reachable by slot index.
			views[i].title = panel.findViewById(R.id.iconme_preview_title);
			views[i].webView = panel.findViewById(R.id.iconme_preview_webview);
			views[i].share = panel.findViewById(R.id.iconme_preview_share);
			views[i].facebook = panel.findViewById(R.id.iconme_preview_facebook);
			views[i].download = panel.findViewById(R.id.iconme_preview_download);
			
			// Name, text color and background all come from slot i, so the titles follow the order
			// of items.
			views[i].title.setText(items[i].name);
			views[i].title.setTextColor(items[i].textColor);
			views[i].title.setBackgroundColor(items[i].backgroundColor);
			
			// --- CLICK LISTENERS
			
			views[i].share.setOnClickListener(new ShareClickListener(this, i, context));
			views[i].facebook.setOnClickListener(new FacebookClickListener(this, i, context));
			views[i].download.setOnClickListener(new DownloadClickListener(this, i, context));
		}
	}
	
}
