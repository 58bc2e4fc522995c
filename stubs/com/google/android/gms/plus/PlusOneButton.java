// Stand-in for Google Play services' +1 button: a plain button whose click hands the listener
// a VIEW intent for the url it was initialised with.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Extends Button in this stub, while the library's PlusOneButton is a FrameLayout drawing its own
 * +1 control.
 */
public class PlusOneButton extends Button
{
	public interface OnPlusOneClickListener
	{
		void onPlusOneClick(Intent intent);
	}

	public PlusOneButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setText("+1");
	}

	public void initialize(final String url, final OnPlusOneClickListener listener)
	{
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hands the listener a VIEW intent for the url itself. The library's button hands
				// an intent for Google Play services' own +1 activity instead.
				listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
	}
}
