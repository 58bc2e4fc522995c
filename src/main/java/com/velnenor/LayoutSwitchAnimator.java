/*
 * Delays certain key presses behind a layout-switch animation on the keyboard view. animateKey
 * stores the style and the key, starts the out animation that matches the style, and returns.
 * onAnimationEnd, which only the three out animations report to, then plays the paired in
 * animation and passes the stored key to service.onKey. A key not in the list, a missing view or
 * unloaded animations send the key at once instead. Animations are loaded only while the keyboard
 * mode is Full, and this is rechecked on every shared preference change.
 */
package com.velnenor;

import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.velnenor.keyboards.views.AnyKeyboardView;
import com.iconme.juventus.R;
import com.menny.android.iconmekeyboard.AnyApplication;

public final class LayoutSwitchAnimator implements SharedPreferences.OnSharedPreferenceChangeListener,
	android.view.animation.Animation.AnimationListener
{	
	
	/**
	 * fadeOutAnimation also serves as the flag for whether all six animations are loaded, since
	 * they are set and cleared together.
	 */
	private Animation fadeOutAnimation = null;
	private Animation fadeInAnimation = null;
	
	private Animation slideOutLeftAnimation = null;
	private Animation slideInRightAnimation = null;
	
	private Animation slideOutRightAnimation = null;
	private Animation slideInLeftAnimation = null;
	
	private final KeyboardService service;
	
	private int layoutStyle = LayoutConstants.FADE;
	/**
	 * The key awaiting delivery; a second animateKey before the first animation ends overwrites
	 * it, and onAnimationEnd sends whatever is stored then.
	 */
	private int keyCode;
	
	LayoutSwitchAnimator(KeyboardService service) 
	{
		this.service = service;
		// Registered before loading, so a mode change after construction reloads or drops the
		// animations.
		AnyApplication.getConfig().registerPreferenceListener(this);
		updateAnimations();
	}
	
	final void clearAnimations()
	{
		fadeOutAnimation = null;
		fadeInAnimation = null;
		slideOutLeftAnimation = null;
		slideInRightAnimation = null;
		slideOutRightAnimation = null;
		slideInLeftAnimation = null;
	}
	
	final void animateKey(int layoutStyle, int keyCode)
	{
		this.layoutStyle = layoutStyle;
		this.keyCode = keyCode;
		final AnyKeyboardView view = service.keyboardView;
		if (fadeOutAnimation != null && view != null)
		{
			boolean animate = true;
        	// Only these key codes animate; every other code falls to default and is sent without
        	// delay.
        	switch (keyCode)
        	{
	        	case -99:
	        	case -97:
	        	case -96:
	        	case -95:
	        	case -94:
	        	case Keyboard.KEYCODE_MODE_CHANGE:
	        		break;
	        	default:
	        		animate = false;
        	}
        	if (animate)
        	{
        		final Animation animation;
        		
        		// An unknown style uses the fade pair, here and in onAnimationEnd.
        		switch (this.layoutStyle)
        		{
        		case LayoutConstants.FADE:
        			animation = fadeOutAnimation;
        			break;
        		case LayoutConstants.SLIDE_LEFT:
        			animation = slideOutLeftAnimation;
        			break;
        		case LayoutConstants.SLIDE_RIGHT:
        			animation = slideOutRightAnimation;
        			break;
        			default:
        				animation = fadeOutAnimation;
        				break;
        		}
        		
        		view.startAnimation(animation);
        	}
        	else
        		service.onKey(this.keyCode, null, -1, new int[]{this.keyCode}, false);
		}
		else
			service.onKey(this.keyCode, null, -1, new int[]{this.keyCode}, false);
	}
	
	private void updateAnimations()
	{    	
		if (AnyApplication.getConfig().getKeyboardMode() == KeyboardMode.Full)
        {
			if (fadeOutAnimation == null)
			{
				fadeOutAnimation = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.layout_switch_fadeout);
				// Only out animations get this listener, so onAnimationEnd runs once per switch,
				// and the in animations end without sending the key again.
				fadeOutAnimation.setAnimationListener(this);
				fadeInAnimation = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.layout_switch_fadein);
				slideOutLeftAnimation = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.layout_switch_slide_out_left);
				slideOutLeftAnimation.setAnimationListener(this);
				slideInRightAnimation = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.layout_switch_slide_in_right);
				slideOutRightAnimation = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.layout_switch_slide_out_right);
				slideOutRightAnimation.setAnimationListener(this);
				slideInLeftAnimation = AnimationUtils.loadAnimation(service.getApplicationContext(), R.anim.layout_switch_slide_in_left);
			}
        }
        else
        {
        	// Leaving Full mode drops all six animations, which makes animateKey send keys at
        	// once.
        	if (fadeOutAnimation != null)
        	{
        		clearAnimations();
        	}
        }
	}

	//////////////////////////////
	//
	//Animation listener part -------------------------------------

	@Override
	public void onAnimationStart(Animation animation) {}


	@Override
	public void onAnimationEnd(Animation animation) {
		final AnyKeyboardView view = service.keyboardView;
		
		if (view != null)
		{
			final Animation inAnimation;
    		
    		switch (layoutStyle)
    		{
    		case LayoutConstants.FADE:
    			inAnimation = fadeInAnimation;
    			break;
    		case LayoutConstants.SLIDE_LEFT:
    			// Sliding out left pairs with sliding in from the right, and SLIDE_RIGHT uses the
    			// reverse pair.
    			inAnimation = slideInRightAnimation;
    			break;
    		case LayoutConstants.SLIDE_RIGHT:
    			inAnimation = slideInLeftAnimation;
    			break;
    			default:
    				inAnimation = fadeInAnimation;
    				break;
    		}
    		
			view.animateIn(inAnimation);
		}
		
		// The key is sent after the in animation starts, and even when the view is gone.
		service.onKey(keyCode, null, -1, new int[]{keyCode}, false);
	}


	@Override
	public void onAnimationRepeat(Animation animation) {}

	
	//////////////////////////////
	//
	//Preference listener part -------------------------------------

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) 
	{
		// Any changed key triggers the check; it does little when the mode is unchanged, because
		// loading and clearing are both guarded.
		updateAnimations();
	}
}
