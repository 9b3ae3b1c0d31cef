/*
 * Finds the activity the package manager would start from the home screen, then builds, sets up
 * and shows it in Robolectric; the gallery tests use launch() as their setup.
 */
package com.selroza.BTSJiminWallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app in Robolectric as a phone's launcher does: mvn -q test -Dtest=Launcher
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	static Activity launch() throws ClassNotFoundException
	{
		Context context = RuntimeEnvironment.getApplication();
		// Gives null if the manifest declares no launcher activity, and the next line would then
		// throw.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass fails at once if the launcher entry does not name an Activity, rather than at
		// a later cast.
		Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activityClass, intent).setup().visible().get();
	}

	@Test
	public void start() throws ClassNotFoundException
	{
		Activity activity = launch();
		RecyclerView grid = activity.findViewById(R.id.recycler);
		// Item count and child count can differ, since only the cells that fit on screen are laid
		// out.
		System.out.println(activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\": "
				+ grid.getAdapter().getItemCount() + " photos, " + grid.getChildCount() + " cells shown");
	}
}
