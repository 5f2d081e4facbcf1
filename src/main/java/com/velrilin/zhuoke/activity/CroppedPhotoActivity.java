/*
 * Loads the picked image downsampled, lets the user drag it under a fixed square frame, and on
 * confirm maps that frame back into bitmap pixels to save a square PNG. The single Matrix ties the
 * steps together. The posted runnable sets it to a cover-and-center fit once the view has a size,
 * and each ACTION_MOVE appends a translation. saveCropped inverts it to find which bitmap pixels
 * lie under the frame. frame() builds the square the same way for the fit and for the save, so the
 * two always agree.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.custom.CroppedView;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.utils.ImageUtil;


/**
 * 头像裁剪：显示 extra "imagePath" 的图片，拖动对准 CroppedView 的方框，确定后保存方框内的正方形，
 * 打开上传页 UploadPhotoActivity 上传，并以 what 112099、obj 裁剪后路径通知会员中心
 */
public class CroppedPhotoActivity extends LouisActivityBase implements View.OnClickListener {

	/**
	 * Static handle to the running screen, reassigned on every onCreate.
	 */
	public static CroppedPhotoActivity instance;

	private ImageView cropped_image;
	private Bitmap bitmap;
	private Matrix matrix = new Matrix();
	/**
	 * Last touch position in view coordinates. It is updated on every event, so each move shifts
	 * the image by the finger's change since the previous event, and a new ACTION_DOWN resets the
	 * origin without moving anything.
	 */
	private float lastX, lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropped_photo);
		instance = this;
		String imagePath = getIntent().getStringExtra("imagePath");
		// 按最长边不超过 1024 像素采样读入
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills options.outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		// Example: a 4000x3000 photo gives 4000/1024 = 3 by integer division, and the decoder may
		// round that down to a power of two. A long side below 2048 gives 1, and one below 1024
		// gives 0, which Math.max raises to 1.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imagePath, options);

		cropped_image = (ImageView) findViewById(R.id.cropped_image);
		cropped_image.setImageBitmap(bitmap);
		cropped_image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only moves translate; down and up events still fall through so the position is
				// recorded.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					cropped_image.setImageMatrix(matrix);
				}
				lastX = event.getX();
				lastY = event.getY();
				// Returning true consumes ACTION_DOWN, so the view keeps receiving the move events
				// that follow.
				return true;
			}
		});
		// 布局完成后把图片缩放到刚好盖住裁剪框并居中
		cropped_image.post(new Runnable() {
			@Override
			public void run() {
				RectF frame = frame();
				// The larger ratio makes the scaled image cover the whole frame. Example: a 640
				// frame over an 800x1200 bitmap gives max(0.8, 0.533) = 0.8, so the image is
				// 640x960 and is offset by (40, 20) to center it in frame (40, 180, 680, 820).
				float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
				matrix.setScale(scale, scale);
				matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2,
						frame.centerY() - bitmap.getHeight() * scale / 2);
				cropped_image.setImageMatrix(matrix);
			}
		});
		findViewById(R.id.cropped_ok).setOnClickListener(this);
		findViewById(R.id.cropped_cancel).setOnClickListener(this);
	}

	/** CroppedView 画出的方框（视图坐标） */
	private RectF frame() {
		int width = cropped_image.getWidth();
		int height = cropped_image.getHeight();
		// The side is the view width minus the CroppedView.BORDERDISTANCE margin on both sides,
		// centered vertically. Example: width 720, margin 40 and height 1000 give side 640 and
		// rect (40, 180, 680, 820).
		int border = width - 2 * CroppedView.BORDERDISTANCE;
		return new RectF(CroppedView.BORDERDISTANCE, (height - border) / 2,
				CroppedView.BORDERDISTANCE + border, (height + border) / 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cropped_ok:
			// The same saved path goes to the upload screen and, through message 112099, to
			// YxqMemberActivity's handler; this screen is not finished here.
			String path = saveCropped();
			Intent intent = new Intent(this, UploadPhotoActivity.class);
			intent.putExtra("imagePath", path);
			startActivity(intent);
			Message msg = Message.obtain();
			msg.what = 112099;
			msg.obj = path;
			YxqMemberActivity.instance.generalHandler.sendMessage(msg);
			break;
		case R.id.cropped_cancel:
			finish();
			break;
		}
	}

	/** 把方框内的图片区域存为 PNG，返回文件路径 */
	private String saveCropped() {
		RectF rect = frame();
		Matrix inverse = new Matrix();
		// The inverted display matrix takes the frame from view coordinates to bitmap pixels. With
		// scale 0.8 and offset (40, 20), frame (40, 180, 680, 820) maps to (0, 200, 800, 1000), an
		// 800x800 square.
		matrix.invert(inverse);
		inverse.mapRect(rect);
		// Dragging can leave the frame partly off the image, so the origin is clamped inside the
		// bitmap and the far edges to its size. The Math.max(1, ...) below keeps createBitmap from
		// receiving a zero or negative size.
		int left = Math.min(bitmap.getWidth() - 1, Math.max(0, Math.round(rect.left)));
		int top = Math.min(bitmap.getHeight() - 1, Math.max(0, Math.round(rect.top)));
		int right = Math.min(bitmap.getWidth(), Math.round(rect.right));
		int bottom = Math.min(bitmap.getHeight(), Math.round(rect.bottom));
		Bitmap cropped = Bitmap.createBitmap(bitmap, left, top,
				Math.max(1, right - left), Math.max(1, bottom - top));
		// Saved in the cache directory with a millisecond timestamp in the name, so successive
		// crops get separate files.
		return ImageUtil.saveBitmap(cropped, "head_" + System.currentTimeMillis() + ".png", getCacheDir().getPath());
	}
}
