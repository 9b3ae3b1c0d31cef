package com.selroza.BTSJiminWallpapers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoader
{
	private static ImageLoader instance;

	private final Context context;
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(Context context)
	{
		this.context = context;
	}

	public static synchronized ImageLoader getInstance(Context context)
	{
		Context appContext = context.getApplicationContext();
		if ((instance == null) || (instance.context != appContext))
			instance = new ImageLoader(appContext);
		return instance;
	}

	// Returns the cached drawable, or null after starting a load that ends in the callback
	public BitmapDrawable loadBitmap(final String assetPath, final ImageLoadCallback callback)
	{
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null)
			return cached;

		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					InputStream is = context.getAssets().open(assetPath);
					final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
					is.close();
					cache.put(assetPath, drawable);
					mainHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							callback.onImageLoaded(drawable);
						}
					});
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		});
		return null;
	}
}
