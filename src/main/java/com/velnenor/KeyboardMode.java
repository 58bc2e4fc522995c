/*
 * The keyboard_mode setting stores one of these names by name.
 */
package com.velnenor;

/**
 * Full plays the layout-switch animations, Lite switches at once.
 */
public enum KeyboardMode
{
	Full, Lite
}
