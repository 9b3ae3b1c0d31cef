/*
 * Answers API-level checks by comparing Build.VERSION.SDK_INT with platform version codes, and
 * opens the system's ACTION_SET_WALLPAPER screen.
 */
package com.selroza.BTSJiminWallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public class WallpaperHelper
{
	// The "Set as" chooser on ACTION_ATTACH_DATA came with Gingerbread
	public static boolean isChooserSupported()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	// The system's wallpaper picker came with Eclair MR1
	public static boolean hasWallpaperPicker()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
	}

	public static void openWallpaperPicker(Activity activity)
	{
		// The intent carries no data; with no handler installed, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
