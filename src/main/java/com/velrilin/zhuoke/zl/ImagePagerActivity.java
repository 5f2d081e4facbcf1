/*
 * A full-screen pager of images. onCreate reads the URL array and start index from the intent. The
 * adapter inflates one page per URL and loads it through ImageLoader, and a page listener keeps
 * the position text in step. Tapping an image closes the screen. Pages are plain Views that the
 * adapter adds to the pager itself and uses as their own keys.
 */
package com.velrilin.zhuoke.zl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velrilin.zhuoke.R;

/**
 * 大图浏览：extra "image_urls"（String[]，可含 null）与起始位置 "image_index"
 */
public class ImagePagerActivity extends Activity {
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	private ViewPager pager;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		final String[] urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		// 0 when the extra is missing.
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		pager.setAdapter(new ImagePagerAdapter(urls));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// urls is final so the listener can read its length.
				showIndicator(position, urls.length);
			}
		});
		pager.setCurrentItem(index);
		// Set directly for the start page, because the listener is not called when the start page
		// is already current, as with index 0.
		showIndicator(index, urls.length);
	}

	private void showIndicator(int position, int count) {
		// Example: position 0 of 5 passes 1 and 5 to the viewpager_indicator format.
		indicator.setText(getString(R.string.viewpager_indicator, position + 1, count));
	}

	private class ImagePagerAdapter extends PagerAdapter {
		private String[] urls;

		ImagePagerAdapter(String[] urls) {
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// attachToRoot is false so the view is added exactly once, below, after it is set up.
			View view = LayoutInflater.from(ImagePagerActivity.this).inflate(R.layout.image_detail_fragment, container, false);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			final View loading = view.findViewById(R.id.loading);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			ImageLoader.getInstance().displayImage(urls[position], image, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The loading view is hidden whether the image arrives or fails.
					loading.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					loading.setVisibility(View.GONE);
				}
			});
			// instantiateItem must add the page itself. The returned view is also the key that
			// isViewFromObject compares by identity.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the view instantiateItem returned for this position.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
