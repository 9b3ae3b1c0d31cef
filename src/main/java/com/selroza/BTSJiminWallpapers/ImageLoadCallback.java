/*
 * Pairs an ImageView with the asset path it asked for; ImageLoader hands back the decoded
 * drawable, which is applied only while the view's tag still equals that path.
 */
package com.selroza.BTSJiminWallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ImageLoadCallback
{
	private final ImageView imageView;
	private final String path;

	public ImageLoadCallback(ImageView imageView, String path)
	{
		this.imageView = imageView;
		this.path = path;
	}

	// The view may have been bound to another photo while this one loaded
	public void onImageLoaded(BitmapDrawable drawable)
	{
		if (path.equals(imageView.getTag()))
			imageView.setImageDrawable(drawable);
	}
}
