/*
 * Full-size photo screen: the intent's "index_position" extra picks a name from
 * R.array.Gallery174194_photo_files, which is joined to the asset folder and loaded through
 * ImageLoader. A cached bitmap shows at once; otherwise the ImageLoadCallback fills the view
 * later, and the path stored as the view's tag lets that callback confirm the view still wants
 * this photo.
 */
package com.selroza.BTSJiminWallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

public class Gallery174194_Content extends AndromoActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery174194_activity_title);

		String[] photoPaths = getResources().getStringArray(R.array.Gallery174194_photo_files);
		// A missing extra means the first photo; an index past the array's end throws.
		String filePath = "Gallery174194/gallery_857640_650813_174194/" + photoPaths[getIntent().getIntExtra("index_position", 0)];
		ImageView photo = findViewById(R.id.photo);
		photo.setTag(filePath);
		BitmapDrawable cachedBitmap = ImageLoader.getInstance(this).loadBitmap(filePath, new ImageLoadCallback(photo, filePath));
		if (cachedBitmap != null)
			photo.setImageDrawable(cachedBitmap);
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_content);
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return new String[]{Gallery174194.class.getName()};
	}

	@Override
	protected boolean isParentReachable()
	{
		return true;
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery174194_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Content";
	}
}
