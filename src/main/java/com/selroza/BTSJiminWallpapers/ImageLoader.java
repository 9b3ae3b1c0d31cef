/*
 * Process-wide loader that decodes asset images off the main thread into a memory-bounded LRU
 * cache keyed by asset path. loadBitmap answers from the cache when it can; on a miss it starts a
 * LoadTask on the shared thread pool, which decodes and caches the image, then passes it to the
 * caller's ImageLoadCallback on the main thread.
 */
package com.selroza.BTSJiminWallpapers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoader
{
	private static ImageLoader instance;

	private final Context context;
	// Holds bitmaps up to an eighth of the heap in bytes
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8))
	{
		@Override
		protected int sizeOf(String assetPath, BitmapDrawable drawable)
		{
			return drawable.getBitmap().getByteCount();
		}
	};

	private ImageLoader(Context context)
	{
		this.context = context;
	}

	public static synchronized ImageLoader getInstance(Context context)
	{
		// Keying on the application context keeps no Activity alive in the singleton; a different
		// application context replaces the instance and starts a new, empty cache.
		Context appContext = context.getApplicationContext();
		if ((instance == null) || (instance.context != appContext))
			instance = new ImageLoader(appContext);
		return instance;
	}

	// Returns the cached drawable, or null after starting a load that ends in the callback
	public BitmapDrawable loadBitmap(String assetPath, ImageLoadCallback callback)
	{
		BitmapDrawable cached = cache.get(assetPath);
		if (cached == null)
			new LoadTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, assetPath);
		return cached;
	}

	private final class LoadTask extends AsyncTask<String, Void, BitmapDrawable>
	{
		private final ImageLoadCallback callback;

		LoadTask(ImageLoadCallback callback)
		{
			this.callback = callback;
		}

		@Override
		protected BitmapDrawable doInBackground(String... assetPaths)
		{
			try
			{
				InputStream is = context.getAssets().open(assetPaths[0]);
				BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
				is.close();
				cache.put(assetPaths[0], drawable);
				return drawable;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(BitmapDrawable drawable)
		{
			// A failed open caches nothing and leaves the view untouched, so the next bind tries
			// again.
			if (drawable != null)
				callback.onImageLoaded(drawable);
		}
	}
}
