/*
 * Always returns 0 and ignores its context.
 */
package com.selroza.BTSJiminWallpapers;

import android.content.Context;

public class GroupIndex
{
	// The app has one group of screens, the first
	public static int get(Context context)
	{
		return 0;
	}
}
