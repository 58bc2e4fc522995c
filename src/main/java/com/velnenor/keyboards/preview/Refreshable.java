/*
 * A single refresh method, with no arguments and no result.
 */
package com.velnenor.keyboards.preview;

public interface Refreshable
{
	void refresh();
}
