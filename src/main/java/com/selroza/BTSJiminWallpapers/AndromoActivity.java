/*
 * Base for the app's screens: onCreate has the subclass set its layout, and when the subclass
 * enables the toolbar it installs R.id.toolbar as the action bar. The Up arrow shows when a parent
 * class resolves and isParentReachable() is true, or whenever isDetailActivity() is true. Pressing
 * Up restarts that parent with CLEAR_TOP and SINGLE_TOP, so an instance already on the back stack
 * is reused, then finishes this screen either way.
 */
package com.selroza.BTSJiminWallpapers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public abstract class AndromoActivity extends AppCompatActivity
{
	public static class ThemeChecker
	{
		public boolean isThemeEnabled(Context context, String themeName)
		{
			// An app with no manifest theme gives 0, which has no resource entry name, so it is
			// checked first and counts as no match.
			int theme = context.getApplicationInfo().theme;
			return (theme != 0) && themeName.equals(context.getResources().getResourceEntryName(theme));
		}
	}

	protected abstract void setContentView();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isDetailActivity();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before findViewById below, since the toolbar lives in the subclass's layout.
		setContentView();
		if (isToolbarEnabled())
		{
			setSupportActionBar(findViewById(R.id.toolbar));
			if ((isParentReachable() && (getParentClass() != null)) || isDetailActivity())
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	protected void setToolbarTitle(int titleId)
	{
		setTitle(titleId);
	}

	public void onDelayedAdLoad()
	{
	}

	// The first class named in getParentClassNamesArray() that this app holds
	private Class<?> getParentClass()
	{
		for (String className : getParentClassNamesArray())
		{
			try
			{
				return Class.forName(className);
			}
			catch (ClassNotFoundException e)
			{
			}
		}
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() != android.R.id.home)
			return super.onOptionsItemSelected(item);

		Class<?> parent = isParentReachable() ? getParentClass() : null;
		if (parent != null)
			startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		// A detail screen with no resolvable parent still closes on Up and returns to whatever
		// lies beneath it.
		finish();
		return true;
	}
}
