/*
 * Single-method callback that receives a photo position to open.
 */
package com.selroza.BTSJiminWallpapers;

public interface PhotoClickListener
{
	void openContent(int position);
}
