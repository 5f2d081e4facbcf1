/*
 * Displays remote images through the shared ImageLoader singleton with one fixed option set.
 */
package com.velrilin.zhuoke.tools;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrilin.zhuoke.R;

/**
 * Universal-Image-Loader的简单封装(ImageLoader已在LouisApplication中初始化)。
 */
public class UniversalImageloaderTool {

	/**
	 * The noimage drawable stands in while loading, for an empty URI and on failure; results are
	 * cached both in memory and on disk.
	 */
	private static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.noimage)
			.showImageForEmptyUri(R.drawable.noimage)
			.showImageOnFail(R.drawable.noimage)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	public static void doSimpleImageLoadWithOptions(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
