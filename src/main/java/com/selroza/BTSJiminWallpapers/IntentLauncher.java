/*
 * Starts the intent from the activity as given, adding no flags or checks.
 */
package com.selroza.BTSJiminWallpapers;

import android.app.Activity;
import android.content.Intent;

public class IntentLauncher
{
	public static void start(Activity activity, Intent intent)
	{
		activity.startActivity(intent);
	}
}
