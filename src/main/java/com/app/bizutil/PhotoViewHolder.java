/*
 * Caches the photo view and first-position flag view of one recycled grid tile, kept as that
 * tile's tag.
 */
package com.app.bizutil;

import android.widget.ImageView;

class PhotoViewHolder {

	/**
	 * 头像
	 */
	ImageView		imageView	= null;

	/**
	 * 0号位头像标识
	 */
	ImageView		flagView	= null;

	final PhotoGridAdapter	photoGridAdapter;

	PhotoViewHolder(PhotoGridAdapter photoGridAdapter) {
		this.photoGridAdapter = photoGridAdapter;
	}
}
