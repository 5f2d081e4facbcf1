/*
 * Stand-in for the afinal library's FinalBitmap, which no package registry serves.
 * Only the members the app calls; the loading is handed on to Universal Image Loader,
 * which the application configures at start.
 */
package net.tsz.afinal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class FinalBitmap {
	private final Context context;
	private int loadingImage;
	private int loadFailImage;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadFailImage = resId;
		return this;
	}

	/** Shows the image at url in the view: as its picture when it is an ImageView, else as its background. */
	public void display(View view, String url) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(loadingImage)
				.showImageOnFail(loadFailImage).showImageForEmptyUri(loadFailImage).cacheInMemory(true).build();
		if (view instanceof ImageView) {
			loader.displayImage(url, (ImageView) view, options);
		} else {
			view.setBackground(null);
			loader.loadImage(url, options, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View v, android.graphics.Bitmap bitmap) {
					view.setBackground(new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap));
				}
			});
		}
	}
}
