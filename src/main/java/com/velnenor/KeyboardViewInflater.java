/*
 * A memory-related operation for GCUtils that inflates main_keyboard_layout without a parent and
 * stores it as the service's keyboardView, replacing any earlier view.
 */
package com.velnenor;

import com.velnenor.base.utils.GCUtils;
import com.velnenor.keyboards.views.AnyKeyboardView;
import com.iconme.juventus.R;

final class KeyboardViewInflater implements GCUtils.MemRelatedOperation
{
	final KeyboardService service;
	
	KeyboardViewInflater(KeyboardService service) 
	{
		this.service = service;
	}
	
	@Override
	public final void operation()
	{
		service.keyboardView = (AnyKeyboardView)service.getLayoutInflater().inflate(R.layout.main_keyboard_layout, null);
	}
}
