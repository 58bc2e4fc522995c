/*
 * A debug logging wrapper that formats the text only when arguments are passed.
 */
package com.velnenor.utils;

public final class Log
{
	/**
	 * The text is a format string only when args are given.
	 */
	public static void d(String tag, String text, Object... args)
	{
		android.util.Log.d(tag, args.length == 0 ? text : String.format(text, args));
	}
}
