/*
 * Shows the bundled asset photos as a grid of square thumbnails and opens a tapped photo in a
 * separate content screen. A long press opens a context menu whose item id is the adapter
 * position. The wallpaper entry first secures external-storage write permission. It then copies
 * the asset into the public Pictures folder, registers it with the media store and offers it
 * through a "set as" chooser; on old devices, or when nothing handles the chooser and no picker
 * exists, it writes the asset straight to WallpaperManager. The share entry sends a content URI
 * for the asset through a file-asset provider, and a receiver registered in onCreate and
 * unregistered in onDestroy toasts when a directly set wallpaper takes effect.
 */
package com.selroza.BTSJiminWallpapers;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery174194 extends AndromoActivity implements PhotoClickListener
{
	/**
	 * Static so the static nested view holder can read them; shareEnabled is fixed at true and
	 * wallpaperEnabled is decided once, at class load, from FeatureChecker.
	 */
	private static boolean shareEnabled = true;
	private static boolean wallpaperEnabled = !FeatureChecker.isWallpaperDisabled();

	private final static AndromoActivity.ThemeChecker themeChecker = new AndromoActivity.ThemeChecker();

	protected RecyclerView recyclerView;
	protected PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to 2 before a wallpaper permission request; onRequestPermissionsResult matches that
	 * value to resume setWallpaper.
	 */
	int permissionRequestCode;

	/**
	 * Adapter position of the photo chosen for wallpaper, kept in a field because the permission
	 * answer arrives later in onRequestPermissionsResult.
	 */
	private int selectedItemId;
	/**
	 * -1 means not yet known; onCreate fills it from GroupIndex only while it is still -1.
	 */
	int groupIndex = -1;
	private int savedIndex = -1;

	/**
	 * Raised only by the direct WallpaperManager route, so wallpapers applied through the chooser
	 * produce no toast from the receiver.
	 */
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Both are computed in onCreate from the display size; see the worked example there.
	 */
	private int thumbSize = 0;
	private int columnCount = 0;

	/**
	 * 0 selects a linear list, 1 a grid with spacing decoration; any other value falls back to a
	 * list.
	 */
	private int layoutMode = 1;


	/**
	 * Reacts to ACTION_WALLPAPER_CHANGED by toasting once and clearing the flag, so later changes
	 * are ignored until the next direct set.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}

		}

	}


	/**
	 * Binds one square thumbnail per entry of the photo index array; the same position indexes the
	 * full-size photo array in getPhotoPath, so the two arrays are expected to line up entry for
	 * entry.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>
	{
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;

		Resources resources;
		String[] photoPaths;
		int photoIndexRes = R.array.Gallery174194_photo_index_files;
		private int thumbSize;
		private PhotoClickListener clickListener;

		public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener)
		{
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			// Read once at construction; getItemCount returns this array's length.
			photoPaths = resources.getStringArray(photoIndexRes);
			this.thumbSize = thumbSize;
			this.clickListener = clickListener;
		}

		@Override
		public int getItemCount()
		{
			return photoPaths.length;
		}

		@Override
		public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, thumbSize, clickListener);
		}

		@Override
		public void onBindViewHolder(PhotoViewHolder holder, final int position)
		{
			if ((holder != null) && (holder.thumbnail != null))
			{
				// Index entries are file names relative to the gallery's asset folder.
				String filePath = "Gallery174194/gallery_857640_650813_174194/" + photoPaths[position];
				ImageLoadCallback loadCallback = new ImageLoadCallback(holder.thumbnail, filePath);
				// The tag records the path the view is waiting for while the loader works; a
				// cached drawable is applied at once and the tag cleared.
				holder.thumbnail.setTag(filePath);
				BitmapDrawable cachedBitmap = imageLoader.loadBitmap(filePath, loadCallback);
				if (cachedBitmap != null)
				{
					holder.thumbnail.setImageDrawable(cachedBitmap);
					holder.thumbnail.setTag(null);
				}
			}
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private PhotoClickListener listener;

			public PhotoViewHolder(View itemView, int thumbSize, PhotoClickListener clickListener)
			{
				super(itemView);
				listener = clickListener;

				itemView.setOnClickListener(this);
				// The menu is attached only when at least one of its entries would appear, so with
				// both disabled a long press does nothing.
				if (wallpaperEnabled || shareEnabled)
					itemView.setOnCreateContextMenuListener(this);

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// Forces each thumbnail to a thumbSize square, the size onCreate chose so the
					// columns fill the screen width.
					LinearLayout.LayoutParams thumbnailParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
					thumbnail.setLayoutParams(thumbnailParams);
				}
			}

			@Override
			public void onClick(View view)
			{
				if (listener != null)
				{
					// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is
					// being laid out; the value is passed on unchanged.
					int position = getAdapterPosition();
					listener.openContent(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The item id carries the adapter position and the group id picks the action, 1
				// for wallpaper and 3 for share, as matched in onContextItemSelected.
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				if (shareEnabled)
					menu.add(3, position, 0, R.string.photo_context_menu_share);
			}
		}
	}

	@Override
	public void openContent(int position)
	{
		try
		{
			// Loaded by name; if the class is absent the exception is swallowed and the tap does
			// nothing. The position travels as the "index_position" extra.
			Class content = Class.forName("com.selroza.BTSJiminWallpapers.Gallery174194_Content");
			Intent intent = new Intent(this, content);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			IntentLauncher.start(this, intent);
		}
		catch (ClassNotFoundException e)
		{

		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate, so each instance registers and unregisters
		// once.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected void setContentView()
	{

		setContentView(R.layout.photo_index_main);
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable()
	{
		return themeChecker.isThemeEnabled(this, "material");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered at creation so any direct wallpaper set during this activity's life is
		// reported.
		registerReceiver(wallpaperReceiver, intentFilter);

		if (groupIndex == -1)
			groupIndex = GroupIndex.get(this);

		setToolbarTitle(R.string.Gallery174194_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null)
		{

			// Fit at least three thumbnails across the shorter screen side
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Example, portrait 1080x1920: min(360, 640) = 360, 1080/360 = 3 columns, 3 < 3.0
			// fails, size stays 360. Landscape 1920x1080: 360, 1920/360 = 5, 5 < 5.33 so 6
			// columns, size 1920/6 = 320.
			thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbSize;
			// Rounding the column count up makes thumbnails shrink to cover the width rather than
			// leave a gap on the right.
			if (columnCount < (double) display.getWidth() / thumbSize)
				columnCount++;
			thumbSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutMode)
			{
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, thumbSize, this);
			if (layoutMode == 1)
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4f));

			recyclerView.setAdapter(adapter);
		}

		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		// The same container is filled again by onDelayedAdLoad.
		AdLoader.loadAd(this, contentAdLayout);
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	private Uri saveToPictures(int position, boolean asWallpaper)
	{
		String filePath = getPhotoPath(position);
		Uri imageUri = null;

		if ((filePath != "") && ((imageUri = Uri.parse(filePath)) != null))
		{

			String saveFilePath = null;
			String title = imageUri.getLastPathSegment();
			String extension = title.substring(title.lastIndexOf("."));

			if (asWallpaper)
			{
				if ((title == null) || ("".equals(title)))
				{
					title = "wallpaper";
					extension = ".jpg";
				}
				else
				{
					extension = title.substring(title.lastIndexOf("."));
					title = "wallpaper";
				}
			}
			else
			{
				if ((title == null) || ("".equals(title)))
				{
					title = "image";
					extension = ".jpg";
				}
			}

			File appDirectory;
			// Uses the public Pictures directory from API 8 on, otherwise builds the same path by
			// hand under the external storage root; mkdirs creates any missing parents.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				appDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "BTS Jimin Wallpapers HD");
			else
				appDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BTS Jimin Wallpapers HD");
			if (!appDirectory.exists())
				appDirectory.mkdirs();

			String appDirectoryString = appDirectory.getAbsolutePath();
			if (appDirectoryString != null)
				saveFilePath = uniqueFilePath(appDirectoryString, title, extension);

			Uri saveFileUri = null;
			File outputFile = null;

			if (saveFilePath != null)
			{
				saveFileUri = Uri.parse(saveFilePath);
				if (saveFileUri != null)
					outputFile = new File(saveFileUri.getPath());
			}

			// copy the asset into the file and let the media scanner pick it up

			if (outputFile != null)
			{
				try
				{
					// openFd needs the asset stored uncompressed in the package; otherwise it
					// throws an IOException that lands in the catch below.
					AssetFileDescriptor fd = this.getResources().getAssets().openFd(filePath);
					copyStream(fd, outputFile);
					// Asks the media scanner to index the new file so galleries can list it;
					// setWallpaper also inserts a media-store row itself if none is found.
					this.sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveFileUri));
					return saveFileUri;
				}
				catch (IOException e)
				{
					e.printStackTrace();
					outputFile.delete();
				}
			}

			// The target URI is returned even when the copy failed; the partial file is deleted, so
			// setWallpaper's file.exists() check finds none.
			return saveFileUri;
		}

		return null;
	}

	// Appends a number to the file name until no such file exists
	private static String uniqueFilePath(String appDirectoryString, String title, String extension)
	{
		int num = 0;
		String numString = "";
		String fileName = title + extension;

		File file = new File(appDirectoryString, fileName);
		while (file.exists())
		{
			fileName = title + numString + "" + extension;
			numString = "" + ++num;
			file = new File(appDirectoryString, fileName);
		}

		return "file://" + appDirectoryString + File.separator + fileName;
	}

	/**
	 * Streams the asset in 8192-byte chunks and closes both streams in finally; any IOException,
	 * from reading or closing, is rethrown so saveToPictures deletes the partial file.
	 */
	private static void copyStream(AssetFileDescriptor sourceFd, File dest) throws IOException
	{
		InputStream is = null;
		OutputStream os = null;
		try
		{
			is = new BufferedInputStream(sourceFd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(dest));
			byte[] b = new byte[8192];
			int r;
			while ((r = is.read(b)) != -1)
			{
				os.write(b, 0, r);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a position to an asset path through the full-size photo array, not the thumbnail array
	 * the adapter uses; an empty entry yields "", which callers take as no photo.
	 */
	private String getPhotoPath(int position)
	{
		String[] photoPaths = getResources().getStringArray(R.array.Gallery174194_photo_files);
		if (photoPaths[position] != "")
			return "Gallery174194/gallery_857640_650813_174194/" + photoPaths[position];
		else
			return "";
	}

	private void setWallpaper(int position)
	{
		if (wallpaperEnabled)
		{
			// Old devices set the wallpaper directly from the asset
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.isChooserSupported())
			{
				String filePath = getPhotoPath(position);
				if (filePath != "")
				{
					try
					{
						// Raised before setStream so the change broadcast produces the success
						// toast; lowered again if opening or writing fails.
						wallpaperPending = true;
						InputStream wpdata = this.getResources().getAssets().open(filePath);
						WallpaperManager mgr = WallpaperManager.getInstance(this);
						mgr.setStream(wpdata);
						wpdata.close();

						getActivityTitleForAnalytics();
					}
					catch (IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				return;
			}

			if (wallpaperEnabled)
			{
				String filePath = getPhotoPath(position);
				if (filePath != "")
				{
					// Newer devices go through a saved copy, so the chooser target receives a
					// media-store content URI for it.
					Uri imageUri = saveToPictures(position, wallpaperEnabled);

					String savedPath = imageUri.getPath();
					File file = new File(savedPath);
					String absPath = file.getAbsolutePath();

					// Looks for a media-store row whose DATA column equals the saved file's
					// absolute path; if none but the file exists a row is inserted, so either way
					// a content URI results, and a missing file means the copy failed.
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absPath}, null);

					Uri uri;

					if (cursor != null && cursor.moveToFirst())
					{
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					}
					else if (file.exists())
					{
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, absPath);
						uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					else
					{
						uri = null;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
					if (cursor != null)
						cursor.close();

					if (uri != null)
					{

						Intent intent;

						intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// The read and write grants let the receiving app open the content URI
						// without a storage permission of its own.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						getActivityTitleForAnalytics();

						try
						{
							startActivity(intent);
						}
						catch (ActivityNotFoundException navEx)
						{
							// If nothing handles the chooser, the system wallpaper picker opens
							// without the image; only when no picker exists is the asset written
							// directly, as on old devices.
							if (WallpaperHelper.hasWallpaperPicker())
							{
								WallpaperHelper.openWallpaperPicker(this);
							}
							else
							{
								try
								{

									if (filePath != "")
									{
										try
										{
											wallpaperPending = true;
											InputStream wpdata = this.getResources().getAssets()
													.open(filePath);
											WallpaperManager mgr = WallpaperManager.getInstance(this);
											mgr.setStream(wpdata);
											wpdata.close();

											getActivityTitleForAnalytics();
										}
										catch (IOException e)
										{
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper,
													Toast.LENGTH_LONG).show();
										}
									}

								}
								catch (NullPointerException statEx)
								{
								}
							}

						}
					}

				}

			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		final int itemId = item.getItemId();
		// -1 is the position a holder reports when it is not bound, so such items go to the
		// superclass.
		if (itemId == -1)
			return super.onContextItemSelected(item);

		switch (item.getGroupId())
		{
		case 1:
			if (wallpaperEnabled)
			{
				// The request code and chosen position are kept in fields so the permission
				// callback can resume with setWallpaper after the user answers.
				permissionRequestCode = 2;
				selectedItemId = itemId;
				String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
				if (android.support.v4.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
				{
					// When a rationale is due, a dialog explains it and only OK issues the
					// request; Cancel leaves the wallpaper unset.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
					{
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								switch (which)
								{
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Gallery174194.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
									break;

								case DialogInterface.BUTTON_NEGATIVE:
									break;
								}
							}
						};

						new android.support.v7.app.AlertDialog.Builder(this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener)
								.create().show();
					}
					else
					{
						ActivityCompat.requestPermissions(this, new String[]{permission}, permissionRequestCode);
						return true;
					}
				}
				else
				{
					// Permission already held, so the wallpaper flow runs at once.
					setWallpaper(selectedItemId);
				}
			}
			return true;

		case 2:
			// Group 2 is consumed with no action; the holder's menu never adds it.
			return true;

		case 3:
			if (shareEnabled)
			{
				Intent shareIntent;
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("image/jpeg");
				String filePath = getPhotoPath(itemId);
				if (filePath != "")
				{
					// The asset path is appended to the provider's content URI, so receiving apps
					// read the image through that provider instead of a file.
					sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.selroza.BTSJiminWallpapers.provider.FileAssetProvider/" + filePath));
					shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
				}
				else
				{
					shareIntent = null;
				}
				// An empty photo path leaves shareIntent null, and nothing is started.
				if (shareIntent != null)
					startActivity(shareIntent);
			}
			return true;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		// Analytics reuse the gallery's visible activity title.
		return getString(R.string.Gallery174194_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}


	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
				// Only the first result is checked, matching the single permission requested; a
				// denial or an empty result from a cancelled request leaves the wallpaper unset.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
					setWallpaper(selectedItemId);
				break;
			default:
				// Request codes other than 2 belong to the superclass.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
}
