/*
 * Detects devices whose Build.MANUFACTURER matches one name, ignoring case.
 */
package com.selroza.BTSJiminWallpapers;

import android.os.Build;

public class FeatureChecker
{
	// Amazon's Fire devices keep the wallpaper to themselves
	public static boolean isWallpaperDisabled()
	{
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
