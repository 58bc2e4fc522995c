/*
 * Animation styles that onKey passes to the layout animator.
 */
package com.velnenor;

/**
 * Animation styles of a layout switch.
 */
final class LayoutConstants
{
	static final int FADE = 0;
	static final int SLIDE_LEFT = 1;
	static final int SLIDE_RIGHT = 2;
}
