/*
 * An @Implements shadow with no methods leaves every call to the real class. So TabHost and
 * TabSpec switch content in tests as on a device.
 */
package com.velnenor;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost and TabSpec run: Robolectric's shadows of them add the indicators
 * to the wrong view and never switch the content.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup
{
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec
	{
	}
}
