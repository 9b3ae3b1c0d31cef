/*
 * Robolectric tests that launch the app's start screen and drive the photo gallery end to end:
 * thumbnail loading and caching, opening a photo and going back Up, the long-press menu, saving
 * and setting a wallpaper with its permission flow, and sharing through the asset provider. Image
 * decodes queue on a paused executor that each test releases by hand, so a test can check state
 * both before and after loads finish. The shared setup installs that executor before launch,
 * because the grid's first bind already queues loads.
 */
package com.selroza.BTSJiminWallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class Gallery174194Test
{
	/**
	 * Asset folder of the gallery's photos and thumbnails, the same prefix Gallery174194_Content
	 * builds.
	 */
	private static final String DIR = "Gallery174194/gallery_857640_650813_174194/";

	/**
	 * Every AsyncTask the app starts waits here until runNext or runAll.
	 */
	private final PausedExecutorService loads = new PausedExecutorService();
	private Gallery174194 gallery;
	private RecyclerView grid;

	@Before
	public void launch() throws ClassNotFoundException
	{
		// Must come before launch: the first layout binds cells and queues their loads on this
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(loads);
		gallery = (Gallery174194) Launcher.launch();
		grid = gallery.findViewById(R.id.recycler);
	}

	private void finishLoads()
	{
		// runAll does the background decodes; their results are posted to the main looper, so
		// idling it delivers onPostExecute and the callbacks.
		loads.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ImageView thumbnail(int position)
	{
		// Child index matches adapter position only while the grid is unscrolled, as in these
		// tests.
		return grid.getChildAt(position).findViewById(R.id.thumbnail);
	}

	private static int shownPixel(ImageView view)
	{
		// Comparing one corner pixel with one decoded from the asset tells the photos apart
		// without comparing whole images.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	private int assetPixel(String name) throws IOException
	{
		return BitmapFactory.decodeStream(gallery.getAssets().open(DIR + name)).getPixel(0, 0);
	}

	private AlertDialog longPress(int position)
	{
		grid.getChildAt(position).performLongClick();
		// The latest dialog is the long-press menu only if the long click opened one.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void setWallpaperOf(int position)
	{
		// Item 0 of the long-press menu is the wallpaper item; idling runs whatever the click
		// posts.
		shadowOf(longPress(position)).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void grantStorage()
	{
		// The wallpaper flow checks this permission before saving, as the permission tests show.
		shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void launcherOpensGalleryWithTitleAndGrid()
	{
		assertEquals(gallery.getString(R.string.Gallery174194_activity_title), gallery.getSupportActionBar().getTitle());
		assertEquals(3, grid.getChildCount());
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(80, thumbnail(2).getLayoutParams().width);
		// 4 dp between cells, half on each side
		assertEquals(82, grid.getChildAt(1).getLeft());
	}

	@Test
	public void thumbnailsShowTheirOwnPixelsThenComeFromCache() throws IOException
	{
		// No load has run yet, and loadBitmap returned null on the cache miss, so the cell is
		// still empty.
		assertNull(thumbnail(0).getDrawable());
		finishLoads();
		assertEquals(assetPixel("thumb_1.jpg"), shownPixel(thumbnail(0)));
		assertEquals(assetPixel("thumb_3.jpg"), shownPixel(thumbnail(2)));

		// Rebinding cell 0 to position 1 hits the cache filled above, so the photo shows at once
		// and no new task is queued.
		grid.getAdapter().onBindViewHolder(grid.getChildViewHolder(grid.getChildAt(0)), 1);
		assertEquals(assetPixel("thumb_2.jpg"), shownPixel(thumbnail(0)));
		assertFalse(loads.hasQueuedTasks());
	}

	@Test
	public void viewReboundBeforeItsLoadEndsKeepsTheNewerPhoto() throws IOException
	{
		// thumb_1 is cached while thumb_2 still loads for the second cell, which is then rebound to it
		loads.runNext();
		// The rebind sets the tag to thumb_1's path and shows it from cache; when thumb_2's load
		// then ends, ImageLoadCallback sees the changed tag and leaves the view alone.
		grid.getAdapter().onBindViewHolder(grid.getChildViewHolder(grid.getChildAt(1)), 0);
		finishLoads();
		assertEquals(assetPixel("thumb_1.jpg"), shownPixel(thumbnail(1)));
	}

	@Test
	public void tapOpensThatPhotoAndUpReturnsToTheGallery() throws IOException
	{
		grid.getChildAt(1).performClick();
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery174194_Content.class.getName(), intent.getComponent().getClassName());
		// The tapped position travels as the extra that the content screen uses to pick its photo.
		assertEquals(1, intent.getIntExtra("index_position", -1));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// Built from the captured intent, since Robolectric records started activities without
		// creating them.
		Gallery174194_Content content = Robolectric.buildActivity(Gallery174194_Content.class, intent).setup().get();
		finishLoads();
		// Position 1 maps to photo_2, loaded through the same ImageLoader path as the thumbnails.
		assertEquals(assetPixel("photo_2.jpg"), shownPixel(content.findViewById(R.id.photo)));
		// Up resolves the gallery from getParentClassNamesArray, starts it and finishes the
		// content screen.
		shadowOf(content).clickMenuItem(android.R.id.home);
		assertEquals(Gallery174194.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
		assertTrue(content.isFinishing());
	}

	@Test
	public void longPressShowsWallpaperAndShareItemsForThatCell()
	{
		AlertDialog menu = longPress(2);
		assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
		MenuItem wallpaper = (MenuItem) menu.getListView().getAdapter().getItem(0);
		MenuItem share = (MenuItem) menu.getListView().getAdapter().getItem(1);
		// Both items carry item id 2, matching the long-pressed position, while their group ids
		// tell wallpaper and share apart.
		assertEquals(1, wallpaper.getGroupId());
		assertEquals(2, wallpaper.getItemId());
		assertEquals(3, share.getGroupId());
		assertEquals(2, share.getItemId());
	}

	@Test
	public void wallpaperIsSavedScannedAndOfferedToTheSetAsChooser()
	{
		grantStorage();
		setWallpaperOf(1);
		// A folder under the public Pictures directory; a later save takes the next numbered name
		// instead of overwriting, as the end of this test checks.
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BTS Jimin Wallpapers HD");
		File saved = new File(dir, "wallpaper.jpg");
		assertTrue(saved.exists());
		// The media scanner broadcast and the MediaStore insert both carry the saved file's path.
		assertTrue(shadowOf(gallery.getApplication()).getBroadcastIntents().stream().anyMatch(
				i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && saved.getPath().equals(i.getData().getPath())));
		assertEquals(saved.getPath(), shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));

		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(gallery.getString(R.string.set_as_chooser_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The Set as intent points at the inserted MediaStore row, not at the file itself.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

		// wallpaper.jpg already exists, so this save gets wallpaper1.jpg.
		setWallpaperOf(0);
		assertTrue(new File(dir, "wallpaper1.jpg").exists());
	}

	@Test
	public void withNoAppForTheChooserTheSystemPickerOpens()
	{
		grantStorage();
		// With activity checks on, only intents with a registered handler can start; here that is
		// ACTION_SET_WALLPAPER alone, so the test expects the flow to open the picker.
		shadowOf(gallery.getApplication()).checkActivities(true);
		ResolveInfo picker = new ResolveInfo();
		picker.activityInfo = new ActivityInfo();
		picker.activityInfo.packageName = "android";
		picker.activityInfo.name = "WallpaperPicker";
		shadowOf(gallery.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
		setWallpaperOf(0);
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
	}

	// Robolectric's own WallpaperManager shadow names a class that SDK 35 lacks: this one stands in for the device
	@Implements(WallpaperManager.class)
	public static class WallpaperDevice
	{
		/**
		 * Bytes from the last setStream call, compared with the asset afterwards.
		 */
		static byte[] wallpaper;

		@Implementation
		protected int setStream(InputStream stream, Rect visibleCrop, boolean allowBackup, int which) throws IOException
		{
			wallpaper = stream.readAllBytes();
			// This test does not check the returned id.
			return 1;
		}
	}

	@Test
	@Config(shadows = WallpaperDevice.class)
	public void oldDeviceSetsTheStreamAndToastsOnceForTheChangeItStarted() throws IOException
	{
		grantStorage();
		// The menu opens before SDK_INT changes, so only the click runs as an old device.
		AlertDialog menu = longPress(0);
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 8);
		try
		{
			shadowOf(menu).clickOnItem(0);
		}
		finally
		{
			// The finally restores the level even if the click throws, so later tests are not
			// affected.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}
		assertArrayEquals(gallery.getAssets().open(DIR + "photo_1.jpg").readAllBytes(), WallpaperDevice.wallpaper);
		// Two change broadcasts but only one toast: the app reacts once, to the change this click
		// started.
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutPermissionItIsRequestedAndOnlyAGrantSetsTheWallpaper()
	{
		// Storage is not granted here, so the click requests it instead of saving.
		setWallpaperOf(0);
		ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());
		// A denial starts nothing; only the grant carries the flow on to the Set as chooser.
		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(gallery).getNextStartedActivity());
		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
	}

	@Test
	public void rationaleDialogRequestsThePermissionOnlyOnOk()
	{
		// With a rationale due, the click first shows an explanation; Cancel leaves no permission
		// request, while OK makes the usual request with code 2.
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		setWallpaperOf(0);
		android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(gallery.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(gallery).getLastRequestedPermission());

		setWallpaperOf(0);
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test
	public void shareSendsAProviderUriThatReadsThePhotoBytes() throws IOException
	{
		// Item 1 of the long-press menu is share.
		shadowOf(longPress(0)).clickOnItem(1);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(gallery.getString(R.string.share_using), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		// The content resolver serves this uri through the app's provider, which gives the MIME
		// type from the file name and the bytes from the asset.
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("image/jpeg", gallery.getContentResolver().getType(uri));
		assertArrayEquals(gallery.getAssets().open(DIR + "photo_1.jpg").readAllBytes(), gallery.getContentResolver().openInputStream(uri).readAllBytes());
	}
}
